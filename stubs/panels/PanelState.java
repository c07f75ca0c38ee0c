// Stands in for an unidentified library's panel state.
package panels;

public class PanelState {
}

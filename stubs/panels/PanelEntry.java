// Stands in for an unidentified library's panel entry: an id and the state it creates, or null.
package panels;

public interface PanelEntry {
    PanelState createState();

    int getId();
}

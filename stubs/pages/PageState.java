// Stands in for an unidentified library's page state.
package pages;

public class PageState {
}

// Stands in for an unidentified library's page session: its controller and current label.
package pages;

public final class PageSession {
    public final PageController controller;
    public String label;

    public PageSession(PageController controller) {
        this.controller = controller;
    }
}

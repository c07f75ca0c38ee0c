// Stands in for an unidentified library's panel session: its controller and current label.
package panels;

public final class PanelSession {
    public final PanelController controller;
    public String label;

    public PanelSession(PanelController controller) {
        this.controller = controller;
    }
}

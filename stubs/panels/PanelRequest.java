// Stands in for an unidentified library's request that points at a panel session through its target.
package panels;

public final class PanelRequest {
    public final Target target;

    public PanelRequest(Object session) {
        this.target = new Target(session);
    }

    public static final class Target {
        public final Object session;

        Target(Object session) {
            this.session = session;
        }
    }
}

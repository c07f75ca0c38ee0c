// Stands in for an unidentified library's request that points at a page session through its target.
package pages;

public final class PageRequest {
    public final Target target;

    public PageRequest(Object session) {
        this.target = new Target(session);
    }

    public static final class Target {
        public final Object session;

        Target(Object session) {
            this.session = session;
        }
    }
}

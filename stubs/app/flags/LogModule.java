// Stands in for Play-services measurement's log component, which routes log lines to the service's streams.
package app.flags;

public final class LogModule extends components.BaseComponent {
    public LogModule(ServiceContext service) {
        super(service);
    }
}

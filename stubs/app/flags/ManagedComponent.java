// Stands in for Play-services measurement's managed component: initialized by the service unless it opts out.
package app.flags;

public abstract class ManagedComponent extends InitializableComponent {
    public ManagedComponent(ServiceContext service) {
        super(service);
    }

    public abstract boolean isDisabled();

    @Override
    public boolean canInitialize() {
        return isDisabled();
    }

    public final void checkThread() {
        service.getScheduler().checkOnThread();
    }
}

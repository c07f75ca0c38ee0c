// Stands in for Play-services measurement's local store component (its database is not rebuilt).
package app.flags;

public final class Store extends InitializableComponent {
    public Store(ServiceContext service) {
        super(service);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }
}

package app.flags;

public abstract class ControllerComponent extends components.BaseComponent {
    public ControllerComponent(ComponentHost appComponents) {
        super(appComponents);
    }

    /**
     * The store is checked with requireInitialized before its onStart runs. The method is final,
     * so subclasses cannot change this order.
     */
    @Override
    public final void onStart() {
        Store store = ((ComponentHost) this.host).store;
        ComponentHost.requireInitialized(store);
        store.onStart();
    }
}

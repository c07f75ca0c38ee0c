/*
 * Makes the start-up of every subclass go through the shared store, after first checking that the
 * store is initialized.
 */
package app.flags;

import com.google.android.gms.measurement.internal.BaseComponent;

public abstract class ControllerComponent extends BaseComponent {
    public ControllerComponent(ServiceContext appComponents) {
        super(appComponents);
    }

    @Override
    public final void onStart() {
        Store store = this.service.store;
        ServiceContext.checkInitialized(store);
        store.onStart();
    }
}

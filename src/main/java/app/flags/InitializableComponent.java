/*
 * Serves as the base for components that are initialized once. Construction counts the component
 * in the shared service, and initialize may raise a shared counter of initialized components.
 */
package app.flags;

import com.google.android.gms.measurement.internal.BaseComponent;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(ServiceContext appComponents) {
        super(appComponents);
        // Each constructed instance increments componentCount, whether or not it is ever
        // initialized.
        this.service.componentCount++;
    }

    public abstract boolean canInitialize();

    /**
     * Subclasses call this before work that needs initialization; it throws IllegalStateException
     * while the initialized flag is false.
     */
    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        boolean initializedNow = false;
        if (!canInitialize()) {
            this.service.initializedCount.incrementAndGet();
            initializedNow = true;
        }
        this.initialized = initializedNow;
    }
}

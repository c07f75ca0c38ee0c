/*
 * Owns a main-thread handler that is created on first demand. It also owns timing and event
 * helpers, each of which receives this component when the fields are initialized.
 */
package app.flags;

import android.os.Looper;

import com.google.android.gms.measurement.internal.IndexedCallback;
import com.google.android.gms.measurement.internal.MainHandler;
import com.google.android.gms.measurement.internal.SessionTimer;

public final class LazyHandlerComponent extends ManagedComponent {
    public MainHandler handler;
    public boolean enabled = true;
    public final IndexedCallback resumeTracker = new IndexedCallback(23, this);
    public final SessionTimer sessionTimer = new SessionTimer(this);
    public final EventHandler eventHandler = new EventHandler(this);

    public LazyHandlerComponent(ServiceContext appComponents) {
        super(appComponents);
    }

    @Override
    public final boolean isDisabled() {
        return false;
    }

    /**
     * Runs onStart first, then builds the handler on the main looper only if none exists yet, so
     * later calls reuse the same handler.
     */
    public final void ensureHandler() {
        onStart();
        if (this.handler == null) {
            this.handler = new MainHandler(Looper.getMainLooper(), 3);
        }
    }
}

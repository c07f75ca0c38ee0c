package app.flags;

import android.os.Looper;

public final class LazyHandlerComponent extends ManagedComponent {
    public threading.MainHandler handler;
    public boolean enabled = true;
    public final callbacks.IndexedCallback resumeTracker = new callbacks.IndexedCallback(23, this);
    public final timer.SessionTimer sessionTimer = new timer.SessionTimer(this);
    public final EventHandler eventHandler = new EventHandler(this);

    public LazyHandlerComponent(ServiceContext appComponents) {
        super(appComponents);
    }

    @Override
    public final boolean isDisabled() {
        return false;
    }

    /**
     * onStart runs on every call, but the handler is created only once. It is bound to the main
     * looper, so its messages run on the main thread.
     */
    public final void ensureHandler() {
        onStart();
        if (this.handler == null) {
            this.handler = new threading.MainHandler(Looper.getMainLooper(), 3);
        }
    }
}

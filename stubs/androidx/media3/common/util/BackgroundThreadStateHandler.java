// Stands in for Media3's BackgroundThreadStateHandler: a state kept on a background thread and mirrored on the
// foreground thread. pendingOperations counts the updates still running; runInBackground posts to the background,
// updateStateInForeground sets the foreground state.
package androidx.media3.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.function.BiConsumer;

public class BackgroundThreadStateHandler {
    public int pendingOperations;
    public final HandlerWrapper backgroundHandler;
    public final HandlerWrapper foregroundHandler;
    public Object foregroundState;
    public Object backgroundState;
    private final BiConsumer<Object, Object> onStateChanged;

    public BackgroundThreadStateHandler(Object initialState, Looper backgroundLooper, Looper foregroundLooper, BiConsumer<Object, Object> onStateChanged) {
        this.backgroundHandler = new HandlerWrapper(new Handler(backgroundLooper));
        this.foregroundHandler = new HandlerWrapper(new Handler(foregroundLooper));
        this.foregroundState = initialState;
        this.backgroundState = initialState;
        this.onStateChanged = onStateChanged;
    }

    public final void runInBackground(Runnable backgroundUpdate) {
        backgroundHandler.post(backgroundUpdate);
    }

    /** The listener hears of a foreground state that differs from the one before. */
    public final void updateStateInForeground(Object newState) {
        Object oldState = foregroundState;
        foregroundState = newState;
        if (!Objects.equals(oldState, newState) && onStateChanged != null) {
            onStateChanged.accept(oldState, newState);
        }
    }
}

// Stands in for Media3's BackgroundThreadStateHandler under its shortened name: a state kept on a background thread
// and mirrored on the foreground thread. a counts the updates still running, b and c wrap the background and
// foreground handlers, e is the foreground state; p posts to the background, r sets the foreground state.
package G6;

import android.os.Handler;
import android.os.Looper;

import e0.B_2;

import java.util.Objects;
import java.util.function.BiConsumer;

public class k_2 {
    public int a;
    public final B_2 b;
    public final B_2 c;
    public Object e;
    private final BiConsumer<Object, Object> onStateChanged;

    public k_2(Object initialState, Looper backgroundLooper, Looper foregroundLooper, BiConsumer<Object, Object> onStateChanged) {
        this.b = new B_2(new Handler(backgroundLooper));
        this.c = new B_2(new Handler(foregroundLooper));
        this.e = initialState;
        this.onStateChanged = onStateChanged;
    }

    public final void p(Runnable backgroundUpdate) {
        b.post(backgroundUpdate);
    }

    /** The listener hears of a foreground state that differs from the one before. */
    public final void r(Object newState) {
        Object oldState = e;
        e = newState;
        if (!Objects.equals(oldState, newState) && onStateChanged != null) {
            onStateChanged.accept(oldState, newState);
        }
    }
}

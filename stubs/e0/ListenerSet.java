// Stands in for Media3's ListenerSet: an event goes to a snapshot of the listeners, on the set's looper. The iteration
// itself is the player's merged runnable (app.speech.TaskRunnable, kind 3 here and 4 for the o3 copy).
package e0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    public final CopyOnWriteArraySet<l_2> listeners = new CopyOnWriteArraySet<>();
    private final Handler handler;
    private final int kind;

    /** kind 3 holds e0 listener holders, kind 4 the o3 ones. */
    public ListenerSet(Looper looper, int kind) {
        this.handler = new Handler(looper);
        this.kind = kind;
    }

    public void add(Object listener) {
        listeners.add(kind == 4 ? new o3.g_2(listener) : new l_2(listener));
    }

    public void sendEvent(int eventFlag, Object event) {
        Runnable iteration = new app.speech.TaskRunnable(eventFlag, kind, new CopyOnWriteArraySet<>(listeners), event);
        if (Looper.myLooper() == handler.getLooper()) {
            iteration.run();
        } else {
            handler.post(iteration);
        }
    }
}

// Stands in for Media3's ListenerSet: an event goes to a snapshot of the listeners, on the set's looper. The iteration
// itself is the player's merged runnable (app.speech.TaskRunnable, kind 3 here and 4 for the second copy).
package androidx.media3.common.util;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.FlagSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    public final CopyOnWriteArraySet<ListenerHolder> listeners = new CopyOnWriteArraySet<>();
    private final Handler handler;
    private final int kind;

    /** kind 3 and kind 4 both hold listener holders. */
    public ListenerSet(Looper looper, int kind) {
        this.handler = new Handler(looper);
        this.kind = kind;
    }

    public void add(Object listener) {
        listeners.add(new ListenerHolder(listener));
    }

    public void sendEvent(int eventFlag, Event event) {
        Runnable iteration = new app.speech.TaskRunnable(eventFlag, kind, new CopyOnWriteArraySet<>(listeners), event);
        if (Looper.myLooper() == handler.getLooper()) {
            iteration.run();
        } else {
            handler.post(iteration);
        }
    }

    /** What an event does to one listener. */
    public interface Event {
        void invoke(Object listener);
    }

    /** A listener, the flags sent to it, whether it was sent an event and whether it was released. */
    public static class ListenerHolder {
        public final Object listener;
        public FlagSet.Builder flagsBuilder = new FlagSet.Builder();
        public boolean needsIterationFinishedEvent;
        public boolean released;

        public ListenerHolder(Object listener) {
            this.listener = listener;
        }
    }
}

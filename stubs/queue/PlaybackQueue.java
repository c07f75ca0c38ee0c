// Stands in for Media3's BackgroundThreadStateHandler under its readable name: state is the background state and
// handlerHolder the foreground handler. One state handler with G6.k_2.
package queue;

import android.os.Looper;

import G6.k_2;

import java.util.function.BiConsumer;

public final class PlaybackQueue extends k_2 {
    public Object state;
    public final Object handlerHolder;

    public PlaybackQueue(Object initialState, Looper backgroundLooper, Looper foregroundLooper, BiConsumer<Object, Object> onStateChanged) {
        super(initialState, backgroundLooper, foregroundLooper, onStateChanged);
        this.state = initialState;
        this.handlerHolder = c;
    }
}

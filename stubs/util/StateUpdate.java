// Stands in for Media3's BackgroundThreadStateHandler foreground step: once no background update is left, the
// foreground state becomes the new background state.
package util;

import queue.PlaybackQueue;

public final class StateUpdate implements Runnable {
    private final PlaybackQueue queue;
    private final Object newState;

    public StateUpdate(PlaybackQueue queue, Object newState, int kind) {
        this.queue = queue;
        this.newState = newState;
    }

    @Override
    public void run() {
        queue.a--;
        if (queue.a == 0) {
            queue.r(newState);
        }
    }
}

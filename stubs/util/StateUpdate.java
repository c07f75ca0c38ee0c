// Stands in for Media3's BackgroundThreadStateHandler foreground step: once no background update is left, the
// foreground state becomes the new background state.
package util;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class StateUpdate implements Runnable {
    private final BackgroundThreadStateHandler queue;
    private final Object newState;

    public StateUpdate(BackgroundThreadStateHandler queue, Object newState, int kind) {
        this.queue = queue;
        this.newState = newState;
    }

    @Override
    public void run() {
        queue.pendingOperations--;
        if (queue.pendingOperations == 0) {
            queue.updateStateInForeground(newState);
        }
    }
}

package tasks;

import app.bridge.FloatingWindow;
import app.bridge.PlayerControlsView;

/**
 * Task posted on a handler; kind 5 hides the control bar when its auto-hide delay runs out.
 */
public final class HideTask implements Runnable {
    public final Object target;

    public HideTask(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((FloatingWindow) ((PlayerControlsView) target).listener.window).removeControlBar();
    }
}

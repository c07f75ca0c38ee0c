/*
 * Runs one player command per mode through the window behind the owner's listener. Mode 0 closes
 * the floating window, modes 1 and 2 send the step-backward and play/pause service actions, and
 * every other mode sends step forward. Each branch returns Unit, so the task fits Function0
 * callers such as AutoHideClickListener.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MediaActionTask implements Function0 {
    public final int mode;
    public final PlayerControlsView owner;

    public MediaActionTask(PlayerControlsView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((FloatingWindow) this.owner.listener.window).closeFloating();
                return Unit.INSTANCE;
            case 1:
                FloatingWindow.sendServiceAction((FloatingWindow) this.owner.listener.window, "com.zaldelio.player.action.MEDIA_STEP_BACKWARD");
                return Unit.INSTANCE;
            case 2:
                FloatingWindow.sendServiceAction((FloatingWindow) this.owner.listener.window, "com.zaldelio.player.action.MEDIA_PLAY_PAUSE");
                return Unit.INSTANCE;
            default:
                FloatingWindow.sendServiceAction((FloatingWindow) this.owner.listener.window, "com.zaldelio.player.action.MEDIA_STEP_FORWARD");
                return Unit.INSTANCE;
        }
    }
}

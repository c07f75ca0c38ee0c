/*
 * Handles subtitle clicks on the floating window. Mode 1 asks over the owner's MethodChannel to
 * cancel the subtitle job, while mode 0 and every other mode ask it to navigate to subtitles. Each
 * branch then posts a SubtitleTask with mode 2 to the owner's main handler.
 */
package app.bridge;

import io.flutter.plugin.common.MethodChannel;

import android.view.View;

public final class SubtitleClickListener implements View.OnClickListener {
    public final int mode;
    public final FloatingWindow owner;

    public SubtitleClickListener(FloatingWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FloatingWindow floatingWindow = this.owner;
                // Any exception from invokeMethod is swallowed, so the SubtitleTask post below
                // still happens when the channel call fails; a null channel skips the call the
                // same way.
                try {
                    MethodChannel channel = floatingWindow.channel;
                    if (channel != null) {
                        // Null arguments and a null result callback send the call without waiting
                        // for a reply.
                        channel.invokeMethod("navigateToSubtitle", null, null);
                    }
                } catch (Exception ignored) {
                }
                floatingWindow.mainHandler.post(new SubtitleTask(floatingWindow, 2));
                return;
            case 1:
                FloatingWindow floatingWindow2 = this.owner;
                try {
                    MethodChannel channel2 = floatingWindow2.channel;
                    if (channel2 != null) {
                        channel2.invokeMethod("cancelSubtitleJob", null, null);
                    }
                } catch (Exception ignored) {
                }
                floatingWindow2.mainHandler.post(new SubtitleTask(floatingWindow2, 2));
                return;
            default:
                FloatingWindow floatingWindow3 = this.owner;
                try {
                    MethodChannel channel3 = floatingWindow3.channel;
                    if (channel3 != null) {
                        channel3.invokeMethod("navigateToSubtitle", null, null);
                    }
                } catch (Exception ignored) {
                }
                floatingWindow3.mainHandler.post(new SubtitleTask(floatingWindow3, 2));
                return;
        }
    }
}

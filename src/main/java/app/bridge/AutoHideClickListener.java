/*
 * Gives each control-bar button haptic feedback on click, then pushes back the bar's shared hide
 * task before running the button's action. The handler and hide task come from the
 * PlayerControlsView, so every button of one bar restarts the same countdown.
 */
package app.bridge;

import tasks.HideTask;

import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class AutoHideClickListener implements View.OnClickListener {
    public final PlayerControlsView controls;
    public final Function0 action;
    public final ImageView view;

    public AutoHideClickListener(ImageView view, PlayerControlsView controls, Function0 action) {
        this.view = view;
        this.controls = controls;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        PlayerControlsView controls = this.controls;
        Handler handler = controls.handler;
        HideTask hideTask = controls.hideTask;
        // Restart the auto-hide countdown
        handler.removeCallbacks(hideTask);
        // Removing first leaves only one pending post, so each click resets the delay to 3000 ms
        // from now.
        handler.postDelayed(hideTask, 3000L);
        this.action.invoke();
    }
}

/*
 * Builds a horizontal floating control bar whose colors, opacity, corner radius and step length
 * are read from SharedPreferences at construction. createButton makes each button, records it in
 * buttons and wires an AutoHideClickListener. That listener restarts hideTask on the shared
 * main-looper handler and then runs a MediaActionTask. applyStyle$default changes the style later
 * and redraws the background and button tints in place, while updateProgress swaps the play/pause
 * icon to match the playback service's state.
 */
package app.bridge;

import com.zaldelio.player.caress_player.PlaybackService;
import com.zaldelio.player.caress_player.R;
import media.ControlBarListener;
import tasks.HideTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlsView extends LinearLayout {

    public final ControlBarListener listener;
    /**
     * Colors are packed ARGB ints.
     */
    public int textColor = Color.WHITE;
    /**
     * Only its red, green and blue channels reach the background; its alpha is replaced by one
     * derived from opacity.
     */
    public int backgroundColor = Color.BLACK;
    public float opacity = 0.85f;

    /**
     * In dp; it is multiplied by display density and truncated to whole pixels before use.
     */
    public float cornerRadius = 16.0f;

    /**
     * Bound to the main looper so the delayed hideTask runs on the UI thread;
     * AutoHideClickListener reposts the task on this handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final HideTask hideTask = new HideTask(5, this);

    /**
     * Holds every ImageView made by createButton, in creation order; the tint loops walk it to
     * recolor them all.
     */
    public final ArrayList buttons = new ArrayList();

    /**
     * Only 10 and 15 get their own step icons; every other value shows the 5-second icons.
     */
    public int stepSeconds = 5;

    public final ImageView stepBackwardButton;
    public final ImageView playPauseButton;
    public final ImageView stepForwardButton;

    public PlayerControlsView(Context context, SharedPreferences prefs, ControlBarListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setPadding(dpToPx(6), dpToPx(2), dpToPx(6), dpToPx(2));
        this.textColor = prefs.getInt("textColor", Color.WHITE);
        this.backgroundColor = prefs.getInt("backgroundColor", Color.BLACK);
        this.opacity = prefs.getFloat("opacity", 0.85f);
        this.cornerRadius = prefs.getFloat("cornerRadius", 16.0f);
        this.stepSeconds = prefs.getInt("stepSeconds", 5);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Opacity is scaled by 255 and truncated: the default 0.85 gives 216.75, which becomes
        // 216.
        int alpha = (int) (this.opacity * 255);
        int color = this.backgroundColor;
        gradientDrawable.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        gradientDrawable.setCornerRadius((int) (this.cornerRadius * getResources().getDisplayMetrics().density));
        setBackground(gradientDrawable);
        int index = 0;
        // Child order sets the layout: first the close button, then a weight-1 spacer that takes
        // all spare width and pushes the three media buttons to the far end, then step back,
        // play/pause and step forward.
        addView(createButton(R.drawable.ic_caress_close, new MediaActionTask(this, 0)));
        addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0f));
        Pair stepIconPair = stepIconPair(this.stepSeconds);
        int backwardIcon = ((Number) stepIconPair.getFirst()).intValue();
        int forwardIcon = ((Number) stepIconPair.getSecond()).intValue();
        ImageView stepBackward = createButton(backwardIcon, new MediaActionTask(this, 1));
        this.stepBackwardButton = stepBackward;
        addView(stepBackward);
        ImageView playPause = createButton(R.drawable.ic_caress_play, new MediaActionTask(this, 2));
        this.playPauseButton = playPause;
        addView(playPause);
        ImageView stepForward = createButton(forwardIcon, new MediaActionTask(this, 3));
        this.stepForwardButton = stepForward;
        addView(stepForward);
        // This loop runs after all buttons exist, because createButton only adds to buttons and
        // does not tint.
        ArrayList buttons = this.buttons;
        int size = buttons.size();
        while (index < size) {
            Object button = buttons.get(index);
            index++;
            ((ImageView) button).setColorFilter(this.textColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void applyStyle$default(PlayerControlsView playerControlsView, Integer newTextColor, Integer newBackgroundColor, Float newCornerRadius, Float newOpacity, int mask) {
        // Each set bit of the mask marks an argument that was left out
        if ((mask & 1) != 0) {
            newTextColor = null;
        }
        if ((mask & 2) != 0) {
            newBackgroundColor = null;
        }
        if ((mask & 4) != 0) {
            newCornerRadius = null;
        }
        if ((mask & 8) != 0) {
            newOpacity = null;
        }
        // redraw starts at 1 and stays at 1 when the corner radius changes; otherwise it falls
        // back to whether a color or the opacity changed. A corner-radius change sets no changed
        // flag but still forces a redraw.
        int redraw = 1;
        boolean changed = false;
        if (newTextColor != null) {
            int textColor = newTextColor.intValue();
            int currentTextColor = playerControlsView.textColor;
            if (textColor != currentTextColor) {
                playerControlsView.textColor = newTextColor.intValue();
                changed = true;
            }
        }
        if (newBackgroundColor != null) {
            int backgroundColor = newBackgroundColor.intValue();
            int currentBackgroundColor = playerControlsView.backgroundColor;
            if (backgroundColor != currentBackgroundColor) {
                playerControlsView.backgroundColor = newBackgroundColor.intValue();
                changed = true;
            }
        }
        // Intrinsics.areEqual boxes the stored float and compares with Float.equals, so an opacity
        // equal to the current one is skipped.
        if (newOpacity != null && !Intrinsics.areEqual(newOpacity, playerControlsView.opacity)) {
            playerControlsView.opacity = newOpacity.floatValue();
            changed = true;
        }
        if (newCornerRadius == null || Intrinsics.areEqual(newCornerRadius, playerControlsView.cornerRadius)) {
            redraw = changed ? 1 : 0;
        } else {
            playerControlsView.cornerRadius = newCornerRadius.floatValue();
        }
        // When nothing changed, neither the background nor the tints are touched; for example,
        // mask 15 leaves all four arguments null and returns here.
        if (redraw == 0) {
            return;
        }
        Drawable background = playerControlsView.getBackground();
        // If the background is anything other than a GradientDrawable, the recolor is skipped but
        // the button tints still apply.
        GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (gradientDrawable != null) {
            int alpha = (int) (playerControlsView.opacity * 255);
            gradientDrawable.setColor(Color.argb(alpha, Color.red(playerControlsView.backgroundColor), Color.green(playerControlsView.backgroundColor), Color.blue(playerControlsView.backgroundColor)));
            gradientDrawable.setCornerRadius((int) (playerControlsView.cornerRadius * playerControlsView.getResources().getDisplayMetrics().density));
        }
        ArrayList buttons = playerControlsView.buttons;
        int size = buttons.size();
        for (int i = 0; i < size; i++) {
            Object button = buttons.get(i);
            ((ImageView) button).setColorFilter(playerControlsView.textColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Maps a step length to its backward and forward icon ids; for example, 30 falls to the
     * default and gets the 5-second pair.
     */
    public static Pair stepIconPair(int stepSeconds) {
        switch (stepSeconds) {
            case 10:
                return new Pair(Integer.valueOf(R.drawable.ic_caress_step10_backward), Integer.valueOf(R.drawable.ic_caress_step10_forward));
            case 15:
                return new Pair(Integer.valueOf(R.drawable.ic_caress_step15_backward), Integer.valueOf(R.drawable.ic_caress_step15_forward));
            default:
                return new Pair(Integer.valueOf(R.drawable.ic_caress_step5_backward), Integer.valueOf(R.drawable.ic_caress_step5_forward));
        }
    }

    public final ImageView createButton(int iconId, Function0 action) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(iconId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // dpToPx truncates, so at density 1.5 the 7 dp padding becomes 10 px and the 32 dp size
        // becomes 48 px.
        imageView.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32)));
        this.buttons.add(imageView);
        // The listener needs the view for haptic feedback and this bar for its handler and
        // hideTask.
        imageView.setOnClickListener(new AutoHideClickListener(imageView, this, action));
        return imageView;
    }

    /**
     * Shows the pause icon while the playback service plays, else the play icon.
     */
    public final void updateProgress() {
        // A null instance counts as not playing.
        PlaybackService service = PlaybackService.Companion.getInstance();
        playPauseButton.setImageResource(service != null && service.getPlaying() ? R.drawable.ic_caress_pause : R.drawable.ic_caress_play);
    }

    /**
     * The cast truncates toward zero, so any fraction of a pixel is dropped.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}

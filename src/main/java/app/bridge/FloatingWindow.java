package app.bridge;

import app.audio.bridge.DragListener;
import app.notification.NotificationBuilders;
import io.flutter.plugin.common.MethodChannel;
import media.ControlBarListener;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldelio.player.caress_player.PlaybackService;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Owner of the floating subtitle overlay, its control bar and the AI-subtitle tip window. Calls to
 * Dart go out on channel.
 */
public final class FloatingWindow {
    public final Activity activity;
    public final MethodChannel channel;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Lazy<Object> notificationManager = LazyKt.lazy(new ComponentProvider(this, 0));
    public final Lazy<Object> floatPrefs = LazyKt.lazy(new ComponentProvider(this, 1));
    /** Handed to each control bar, whose auto-hide and buttons reach this window through it. */
    public final ControlBarListener controlBarListener = new ControlBarListener(this);
    public WindowManager windowManager;

    public FloatingSubtitleView floatingView;
    public PlayerControlsView controlBar;
    public WindowManager.LayoutParams controlParams;
    /** The style last reported to Dart: y in dp, font size and opacity. */
    public float lastYDp;
    public float lastFontSize;
    public float lastOpacity;

    /** The tip window and its views, set while it is shown. */
    public View subtitleView;
    public TextView titleView;
    public TextView detailView;
    public TextView hintView;
    public TextView statusView;
    public ProgressBar progressBar;
    public TextView progressLabel;
    public View progressContainer;
    public View panelView;
    public View errorView;
    public TextView tickerView;

    public FloatingWindow(Activity activity, MethodChannel channel) {
        this.activity = activity;
        this.channel = channel;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        NotificationBuilders.createChannel((NotificationManager) notificationManager.getValue());
        PlaybackService.Companion.setPlayStateListener(playing -> {
            if (controlBar != null) {
                controlBar.updateProgress();
            }
        });
    }

    /**
     * Shows the overlay with the style kept in preferences. Returns false without the overlay
     * permission.
     */
    public boolean showFloating() {
        if (!Settings.canDrawOverlays(activity)) {
            return false;
        }
        if (floatingView != null) {
            return true;
        }
        SharedPreferences prefs = (SharedPreferences) floatPrefs.getValue();
        FloatingSubtitleView view = new FloatingSubtitleView(activity, windowManager, prefs, new DragListener(0, this));
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(10));
        view.addView(text);
        // No narrower than the control bar's padding and four buttons, which take the overlay's width.
        view.setMinimumWidth(dpToPx(6) * 2 + dpToPx(32) * 4);
        view.setSubtitleText(text);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(16));
        view.setBackground(background);
        float yDp = prefs.getFloat("y", view.getCurrentYDp());
        view.applyStyle(yDp, prefs.getFloat("fontSize", view.getCurrentFontSize()), prefs.getFloat("opacity", view.getCurrentOpacity()));
        int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType, 552, PixelFormat.TRANSLUCENT);
        params.gravity = 49;
        params.y = (int) (yDp * activity.getResources().getDisplayMetrics().density);
        view.setOnTouchListener((v, event) -> FloatingSubtitleView.Companion.onTouch(view, v, event));
        windowManager.addView(view, params);
        floatingView = view;
        return true;
    }

    public void updateSubtitle(String text, Number opacity) {
        if (floatingView != null) {
            floatingView.setSubtitle(text, opacity.floatValue());
        }
    }

    /**
     * Restyles the overlay, or the style kept for its next showing while it is hidden, and the open
     * control bar's opacity; stepSeconds, when given, picks the step icons of the next control bar.
     */
    public void applyStyle(Number yDp, Number fontSize, Number opacity, Number stepSeconds) {
        if (stepSeconds != null) {
            ((SharedPreferences) floatPrefs.getValue()).edit().putInt("stepSeconds", stepSeconds.intValue()).apply();
        }
        if (floatingView != null) {
            floatingView.applyStyle(yDp.floatValue(), fontSize.floatValue(), opacity.floatValue());
        } else {
            ((SharedPreferences) floatPrefs.getValue()).edit().putFloat("y", yDp.floatValue())
                    .putFloat("fontSize", fontSize.floatValue()).putFloat("opacity", opacity.floatValue()).apply();
        }
        if (controlBar != null) {
            PlayerControlsView.applyStyle$default(controlBar, null, null, null, opacity.floatValue(), 7);
        }
    }

    public void closeFloating() {
        removeControlBar();
        if (floatingView != null) {
            try {
                windowManager.removeView(floatingView);
            } catch (Exception ignored) {
            }
            floatingView = null;
        }
    }

    public void removeControlBar() {
        PlayerControlsView bar = controlBar;
        if (bar == null) {
            return;
        }
        bar.handler.removeCallbacks(bar.hideTask);
        try {
            windowManager.removeView(bar);
        } catch (Exception ignored) {
        }
        controlBar = null;
        controlParams = null;
    }

    /** The overlay's width in pixels, or WRAP_CONTENT before it is laid out. */
    public int getFloatingWidth() {
        return floatingView != null && floatingView.getWidth() > 0 ? floatingView.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** Shows a step of the tip window's progress: text and a fraction from 0 to 1. */
    public void showTipProgress(String text, double progress) {
        mainHandler.post(new ProgressUpdater(this, text, progress));
    }

    /**
     * Opens the tip window of an AI-subtitle job with its title and detail, the detail running as a
     * ticker, in place of the one that is open.
     */
    public void showTip(String title, String detail) {
        mainHandler.post(new SubtitleTask(this, 2));
        mainHandler.post(new app.subtitle.SubtitleTask(this, title, detail, 4));
        mainHandler.post(() -> tickerView = detailView);
        mainHandler.post(new SubtitleTask(this, 1));
    }

    /** Turns the tip window into its error state with the message. */
    public void showTipError(String message) {
        mainHandler.post(new app.task.TaskRunnable(this, message, 14));
    }

    public void finishTip() {
        mainHandler.post(new SubtitleTask(this, 0));
    }

    public static void sendServiceAction(FloatingWindow window, String action) {
        window.activity.startService(new Intent(window.activity, PlaybackService.class).setAction(action));
    }

    public int dpToPx(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }
}

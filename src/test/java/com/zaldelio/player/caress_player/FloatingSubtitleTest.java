/*
 * Drives the floating subtitle overlay, its control bar and the subtitle-job tip window by calling
 * the main channel as Dart does. Results are read from the activity's FloatingWindow fields, the
 * views held by the shadowed WindowManager, the "caress_floating" SharedPreferences and the
 * executor's record of calls made toward Dart. Touches are dispatched straight to the overlay or
 * bar view, and the main looper is idled after each call that posts work, so view changes are
 * visible before the asserts. Overlay permission is granted before each activity is built; one
 * test takes it back.
 */
package com.zaldelio.player.caress_player;

import static com.zaldelio.player.caress_player.Fixtures.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.ImageView;
import android.widget.TextView;
import app.bridge.FloatingWindow;
import app.bridge.PlayerControlsView;
import java.time.Duration;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingSubtitleTest {
    private static final String MAIN = MainActivity.MAIN_CHANNEL;

    private DartSide dart;
    private FloatingWindow window;

    @Before
    public void setUp() {
        // Set before the activity is built, so showing the overlay is allowed unless a test
        // revokes it.
        ShadowSettings.setCanDrawOverlays(true);
        dart = new DartSide();
        // The tests read this FloatingWindow's fields directly; a null view field means that
        // window is not shown.
        window = dart.activity.floatingWindow;
    }

    /**
     * The views currently added through the window manager, taken from its Robolectric shadow,
     * which is how adding and removing is checked.
     */
    private List<View> windowViews() {
        WindowManager manager = (WindowManager) dart.activity.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract((WindowManagerImpl) manager)).getViews();
    }

    private SharedPreferences prefs() {
        return dart.activity.getSharedPreferences("caress_floating", Context.MODE_PRIVATE);
    }

    /**
     * x is fixed at 50 and y is in pixels; the looper is idled so work the view posts has run
     * before the test looks.
     */
    private void touch(int action, float y) {
        window.floatingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show() {
        assertEquals(true, dart.call(MAIN, "showFloatingSubtitle", null).value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The window's y offset in pixels, not dp.
     */
    private int windowY(View view) {
        return ((WindowManager.LayoutParams) view.getLayoutParams()).y;
    }

    private float density() {
        return dart.activity.getResources().getDisplayMetrics().density;
    }

    @Test
    public void overlayShowsTextAndKeepsItsStyle() {
        show();
        assertTrue(windowViews().contains(window.floatingView));
        dart.call(MAIN, "updateFloatingSubtitle", args("text", "第一行", "opacity", 0.5));
        TextView text = window.floatingView.getSubtitleText();
        assertEquals("第一行", text.getText().toString());
        // The alpha byte of the background colour: opacity 0.5 × 255 = 127.5, truncated to 127.
        assertEquals(127, ((GradientDrawable) window.floatingView.getBackground()).getColor().getDefaultColor() >>> 24);

        dart.call(MAIN, "applyFloatingStyle", args("y", 200.0, "fontSize", 22.0, "opacity", 0.6, "stepSeconds", 10));
        shadowOf(Looper.getMainLooper()).idle();
        // y arrives in dp and is placed in pixels, 200 × density.
        assertEquals((int) (200 * density()), windowY(window.floatingView));
        assertEquals(22f * density(), text.getTextSize(), 0.01f);
        // The prefs keep the style in dp and as given, which is what a later showing reads back.
        assertEquals(200f, prefs().getFloat("y", 0), 0f);
        assertEquals(22f, prefs().getFloat("fontSize", 0), 0f);
        assertEquals(0.6f, prefs().getFloat("opacity", 0), 0f);
        assertEquals(10, prefs().getInt("stepSeconds", 0));

        View first = window.floatingView;
        dart.call(MAIN, "hideFloatingSubtitle", null);
        // Hiding removes the view from the window manager and clears the field.
        assertFalse(windowViews().contains(first));
        assertNull(window.floatingView);
        show();
        // A fresh showing takes its position and font size from the saved style.
        assertEquals((int) (200 * density()), windowY(window.floatingView));
        assertEquals(22f, window.floatingView.getCurrentFontSize(), 0f);

        // A style applied while hidden is the one the next showing uses.
        dart.call(MAIN, "hideFloatingSubtitle", null);
        dart.call(MAIN, "applyFloatingStyle", args("y", 300.0, "fontSize", 18.0, "opacity", 0.7));
        show();
        assertEquals((int) (300 * density()), windowY(window.floatingView));
        assertEquals(18f, window.floatingView.getCurrentFontSize(), 0f);
        assertEquals(0.7f, window.floatingView.getCurrentOpacity(), 0f);
    }

    @Test
    public void overlayNeedsThePermission() {
        // Without the overlay permission, showFloatingSubtitle replies false and creates no view.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(false, dart.call(MAIN, "showFloatingSubtitle", null).value);
        assertNull(window.floatingView);
    }

    @Test
    public void dragMovesTheOverlayAndTellsDart() throws Exception {
        show();
        int startY = windowY(window.floatingView);
        touch(MotionEvent.ACTION_DOWN, 500);
        // A move of 200 px from the down point moves the window 200 px.
        touch(MotionEvent.ACTION_MOVE, 700);
        touch(MotionEvent.ACTION_UP, 700);
        assertEquals(startY + 200, windowY(window.floatingView));
        // The position is saved and reported in dp: pixels divided by density.
        float yDp = (startY + 200) / density();
        assertEquals(yDp, prefs().getFloat("y", 0), 0.001f);
        // A drag is not taken as a tap, so no control bar opens.
        assertNull(window.controlBar);
        List<String> calls = dart.executor.callsToDart();
        String last = calls.get(calls.size() - 1);
        // Recorded calls read "channel method json-arguments"; the last one must be the drag
        // report.
        assertTrue(last, last.startsWith(MAIN + " onFloatingChanged "));
        // JSONObject.numberToString formats the float as it appears in the JSON, so the match is
        // exact.
        assertTrue(last, last.contains("\"y\":" + JSONObject.numberToString(yDp) + ","));

        // The same place again reports nothing new.
        touch(MotionEvent.ACTION_DOWN, 700);
        touch(MotionEvent.ACTION_MOVE, 600);
        touch(MotionEvent.ACTION_MOVE, 700);
        touch(MotionEvent.ACTION_UP, 700);
        // The finger leaves the start and comes back, so y is unchanged and no new call is added.
        assertEquals(calls.size(), dart.executor.callsToDart().size());
    }

    @Test
    public void tapOpensTheControlBarThatHidesItselfAfterThreeSeconds() {
        show();
        // A down and up at the same point is a tap.
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        PlayerControlsView bar = window.controlBar;
        assertNotNull(bar);
        assertTrue(windowViews().contains(bar));
        int gap = (int) (8 * density());
        int barHeight = (int) (36 * density());
        int y = windowY(window.floatingView);
        // The bar sits above the overlay: the overlay's y minus an 8 dp gap minus the 36 dp bar
        // height.
        assertEquals(y - gap - barHeight, window.controlParams.y);
        int width = window.floatingView.getWidth();
        assertEquals(width, window.controlParams.width);
        dart.call(MAIN, "updateFloatingSubtitle", args("text", "a much longer line of subtitle text ".repeat(4), "opacity", 0.85));
        shadowOf(Looper.getMainLooper()).idle();
        // Longer text widens the overlay, and the bar's width follows it.
        assertTrue(window.floatingView.getWidth() > width);
        assertEquals(window.floatingView.getWidth(), window.controlParams.width);

        // A click at 2 s restarts the timer: at 4 s the bar is still open, and at 5.1 s, which is
        // 3.1 s after the click, it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        bar.stepForwardButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertSame(bar, window.controlBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(window.controlBar);
        assertFalse(windowViews().contains(bar));

        // A second tap toggles an open bar off.
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        assertNull(window.controlBar);
    }

    @Test
    public void controlBarGoesBelowAnOverlayAtTheTop() {
        show();
        // At y = 10 dp there is no room above for the bar, so it goes below: overlay y + overlay
        // height + 8 dp.
        dart.call(MAIN, "applyFloatingStyle", args("y", 10.0, "fontSize", 16.0, "opacity", 0.85));
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        int y = windowY(window.floatingView);
        assertEquals(y + window.floatingView.getHeight() + (int) (8 * density()), window.controlParams.y);
    }

    private String nextServiceAction() {
        // Takes the next started service intent, which must be aimed at PlaybackService, and
        // returns its action.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlaybackService.class.getName(), intent.getComponent().getClassName());
        return intent.getAction();
    }

    private int iconOf(ImageView button) {
        // The resource id the button's drawable was created from.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** A finger's tap on a button of the bar, which must lie inside the bar to be reached. */
    private void tap(PlayerControlsView bar, View button) {
        // A touch at the button's centre reaches it only if it lies within the bar's width and has
        // been laid out.
        assertTrue(button.getLeft() >= 0 && button.getRight() <= bar.getWidth() && button.getWidth() > 0);
        float x = (button.getLeft() + button.getRight()) / 2f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void controlBarButtonsDriveThePlaybackService() {
        // The saved step of 15 seconds picks the step15 icons.
        prefs().edit().putInt("stepSeconds", 15).commit();
        show();
        dart.call(MAIN, "updateFloatingSubtitle", args("text", "嗯", "opacity", 0.85));
        shadowOf(Looper.getMainLooper()).idle();
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        PlayerControlsView bar = window.controlBar;
        assertEquals(R.drawable.ic_caress_step15_backward, iconOf(bar.stepBackwardButton));
        assertEquals(R.drawable.ic_caress_step15_forward, iconOf(bar.stepForwardButton));
        // No playback state has been reported here, and the button shows the play icon.
        assertEquals(R.drawable.ic_caress_play, iconOf(bar.playPauseButton));

        tap(bar, bar.stepBackwardButton);
        assertEquals(PlaybackService.STEP_BACKWARD_ACTION, nextServiceAction());
        tap(bar, bar.playPauseButton);
        assertEquals(PlaybackService.PLAY_PAUSE_ACTION, nextServiceAction());
        tap(bar, bar.stepForwardButton);
        assertEquals(PlaybackService.STEP_FORWARD_ACTION, nextServiceAction());

        View overlay = window.floatingView;
        // The bar's first button closes both the overlay and the bar.
        tap(bar, (View) bar.buttons.get(0));
        assertNull(window.floatingView);
        assertNull(window.controlBar);
        assertFalse(windowViews().contains(overlay));
        assertFalse(windowViews().contains(bar));
    }

    @Test
    public void playPauseIconFollowsTheService() {
        // The service has to exist for updatePlaybackState to reach the bar's icon.
        Robolectric.buildService(PlaybackService.class).create();
        dart.call(MAIN, "updatePlaybackState", args("positionMs", 0, "playing", true));
        show();
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        PlayerControlsView bar = window.controlBar;
        assertEquals(R.drawable.ic_caress_pause, iconOf(bar.playPauseButton));

        dart.call(MAIN, "updatePlaybackState", args("positionMs", 1000, "playing", false));
        // A later state change updates the icon of a bar that is already open.
        assertEquals(R.drawable.ic_caress_play, iconOf(bar.playPauseButton));
    }

    @Test
    public void controlBarTakesItsLookFromPrefsAndFollowsTheOverlayOpacity() {
        prefs().edit().putInt("textColor", Color.YELLOW).putInt("backgroundColor", Color.BLUE).putFloat("cornerRadius", 4f).commit();
        show();
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        PlayerControlsView bar = window.controlBar;
        assertEquals(Color.YELLOW, bar.textColor);
        // Alpha 216 agrees with an opacity of 0.85 (0.85 × 255 = 216.75, truncated); the blue
        // comes from prefs.
        assertEquals(Color.argb(216, 0, 0, 255), ((GradientDrawable) bar.getBackground()).getColor().getDefaultColor());
        // The corner radius is saved in dp and drawn in pixels.
        assertEquals(4f * density(), ((GradientDrawable) bar.getBackground()).getCornerRadius(), 1f);

        dart.call(MAIN, "applyFloatingStyle", args("y", 130.0, "fontSize", 16.0, "opacity", 0.5));
        assertEquals(0.5f, bar.opacity, 0f);
        // Restyling updates an open bar's opacity to alpha 127 while keeping its prefs colours.
        assertEquals(Color.argb(127, 0, 0, 255), ((GradientDrawable) bar.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.YELLOW, bar.textColor);
    }

    private View showTip() {
        dart.call(MAIN, "showSubtitleTip", args("title", "AI 字幕", "detail", "song.mp3"));
        shadowOf(Looper.getMainLooper()).idle();
        return window.subtitleView;
    }

    @Test
    public void tipWindowShowsTheJobAndItsErrorState() {
        View tip = showTip();
        assertTrue(windowViews().contains(tip));
        assertEquals("AI 字幕", ((TextView) tip.findViewById(R.id.subtitle_title_text)).getText().toString());
        assertEquals("song.mp3", window.detailView.getText().toString());
        assertTrue(window.detailView.isSelected());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) tip.getLayoutParams();
        // The tip is 320 dp wide and placed 100 dp down.
        assertEquals((int) (320 * density()), params.width);
        assertEquals((int) (100 * density()), params.y);

        dart.call(MAIN, "subtitleTipError", args("message", "识别失败"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("识别失败", window.statusView.getText().toString());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.subtitle_panel).getVisibility());
        // In the error state the progress bar, progress text, hint and spinner are all hidden.
        for (int id : new int[] {R.id.ai_toast_progress, R.id.subtitle_progress_text, R.id.subtitle_hint_text, R.id.ai_toast_spinner}) {
            assertEquals(View.GONE, tip.findViewById(id).getVisibility());
        }
        tip.findViewById(R.id.subtitle_error_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = dart.executor.callsToDart();
        // The error button tells Dart navigateToSubtitle with null arguments and removes the tip.
        assertEquals(MAIN + " navigateToSubtitle null", calls.get(calls.size() - 1));
        assertFalse(windowViews().contains(tip));
    }

    @Test
    public void finishedTipShowsDoneAndPostsTheNotification() {
        View tip = showTip();
        dart.call(MAIN, "updateSubtitleTip", args("text", "识别中", "progress", 0.457));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("识别中", window.hintView.getText().toString());
        // 0.457 shows as 45, truncated rather than rounded to 46.
        assertEquals(45, window.progressBar.getProgress());
        assertEquals("45%", window.progressLabel.getText().toString());

        dart.call(MAIN, "finishSubtitleTip", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing replaces the hint with the done text and fills progress to 100.
        assertEquals("处理完成", window.hintView.getText().toString());
        assertEquals(100, window.progressBar.getProgress());
        assertEquals("100%", window.progressLabel.getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.ai_toast_spinner).getVisibility());

        NotificationManager manager = (NotificationManager) dart.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished job posts notification 1003 on the caress_subtitle channel; tapping it
        // opens MainActivity.
        android.app.Notification notification = shadowOf(manager).getNotification(1003);
        assertEquals("caress_subtitle", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("caress_subtitle"));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void tipButtonsTellDartAndCloseTheTip() {
        View tip = showTip();
        tip.findViewById(R.id.subtitle_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = dart.executor.callsToDart();
        assertEquals(MAIN + " navigateToSubtitle null", calls.get(calls.size() - 1));
        assertFalse(windowViews().contains(tip));
        // Closing clears the tip's view fields as well as removing its window.
        assertNull(window.subtitleView);
        assertNull(window.hintView);

        // A second tip while one is open takes its place.
        View replaced = showTip();
        View second = showTip();
        assertFalse(windowViews().contains(replaced));
        assertTrue(windowViews().contains(second));
        // The default button cancels the job on the Dart side and closes the tip.
        second.findViewById(R.id.subtitle_default_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        calls = dart.executor.callsToDart();
        assertEquals(MAIN + " cancelSubtitleJob null", calls.get(calls.size() - 1));
        assertFalse(windowViews().contains(second));
    }
}

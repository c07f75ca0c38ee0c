/*
 * Draggable overlay frame that shows subtitle text in its own WindowManager window and keeps its
 * style (vertical offset in dp, font size, background opacity) in SharedPreferences. applyStyle
 * and setSubtitle update the text view and the alpha of the GradientDrawable background;
 * applyStyle also saves changed values and moves the window. The companion onTouch handler treats
 * vertical motion past twice the touch slop as a drag, clamps the window y to the screen, and on
 * release saves the new offset and reports it over the controller's channel when it differs from
 * the last values sent. A touch that never became a drag instead toggles a player control bar
 * placed next to the subtitle. A width change posts a SubtitleTask that resizes that control bar.
 */
package app.bridge

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import app.audio.bridge.DragListener
import com.zaldelio.player.caress_player.PlaybackService
import com.zaldelio.player.caress_player.R
import kotlin.math.abs

internal class FloatingSubtitleView(
    context: Context,
    private val windowManager: WindowManager,
    private val preferences: SharedPreferences,
    private val listener: DragListener,
) : FrameLayout(context) {
    /**
     * Assigned from outside; every use is null-safe, so styling calls made before it is set change
     * only the background.
     */
    var subtitleText: TextView? = null
    /**
     * Raw screen Y at ACTION_DOWN; ACTION_MOVE measures the drag distance from it.
     */
    var touchStartY = 0f
    /**
     * Window layout y at ACTION_DOWN, the base that the drag offset is added to.
     */
    var startLayoutY = 0
    /**
     * Set once motion passes twice the touch slop; on ACTION_UP it decides between saving a drag
     * and toggling the control bar.
     */
    var dragging = false

    private var fontSize = 16f
    private var opacity = 0.85f
    /**
     * Vertical window offset in dp; converted with dpToPx when applied and recomputed from pixels
     * after a drag.
     */
    private var yDp = 130f
    private var textColor = Color.WHITE
    /**
     * Only the red, green and blue parts of this color are used; the alpha always comes from
     * opacity.
     */
    private var backgroundColor = Color.BLACK
    private var cornerRadius = 16f
    private var paddingH = 20f
    private var paddingV = 10f

    /**
     * Lazy, so ViewConfiguration is read only when the first move event needs the threshold.
     */
    private val scaledTouchSlop: Float by lazy {
        ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    /**
     * These read-only values are what onTouch compares with the controller's last reported values.
     */
    val currentFontSize: Float
        get() = fontSize

    val currentOpacity: Float
        get() = opacity

    val currentYDp: Float
        get() = yDp

    /**
     * Only values that differ cause a preference write, and the window is moved only when the dp
     * offset changed. Example: opacity 0.5 gives a background alpha of (0.5 * 255).toInt() = 127.
     */
    fun applyStyle(newYDp: Float, newFontSize: Float, newOpacity: Float) {
        var changedPrefs = false
        if (newFontSize != fontSize) {
            fontSize = newFontSize
            changedPrefs = true
        }
        if (newOpacity != opacity) {
            opacity = newOpacity
            changedPrefs = true
        }
        // True when the offset is unchanged; in that case the updateViewLayout step at the end is
        // skipped.
        val posOnly = newYDp == yDp
        if (!posOnly) {
            yDp = newYDp
            changedPrefs = true
        }
        // One apply covers every change, and savePrefs writes the whole style set, not only the
        // fields that changed.
        if (changedPrefs) {
            savePrefs()
        }
        // Text size and color are reapplied even when unchanged.
        subtitleText?.setTextSize(newFontSize)
        // The background is recolored only if it is a GradientDrawable; any other drawable is left
        // alone.
        val bg = (background as? GradientDrawable)
        opacity = newOpacity
        bg?.setColor(
            Color.argb(
                (opacity * 255).toInt(),
                Color.red(backgroundColor),
                Color.green(backgroundColor),
                Color.blue(backgroundColor),
            ),
        )
        subtitleText?.setTextColor(textColor)
        // Layout params are WindowManager.LayoutParams only after the view has been added as a
        // window; otherwise nothing moves, and any exception from updateViewLayout is swallowed.
        if (!posOnly) {
            try {
                val lp = layoutParams as? WindowManager.LayoutParams
                if (lp != null) {
                    // Example: 130 dp at density 2.0 becomes y = 260 px.
                    lp.y = dpToPx(newYDp)
                    windowManager.updateViewLayout(this, lp)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The result is truncated toward zero: 130 dp at density 2.625 gives 341.25, stored as 341.
     */
    private fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Writes every style field in one asynchronous apply; x is always stored as 0 because only
     * vertical placement is tracked.
     */
    private fun savePrefs() {
        preferences.edit()
            .putFloat("x", 0f)
            .putFloat("y", yDp)
            .putFloat("fontSize", fontSize)
            .putFloat("opacity", opacity)
            .putInt("textColor", textColor)
            .putInt("backgroundColor", backgroundColor)
            .putFloat("cornerRadius", cornerRadius)
            .putFloat("paddingH", paddingH)
            .putFloat("paddingV", paddingV)
            .apply()
    }

    /**
     * setText is skipped when the text is unchanged. Opacity is stored here but not saved, unlike
     * in applyStyle.
     */
    fun setSubtitle(text: String, opacity: Float) {
        if (text != subtitleText?.text) {
            subtitleText?.text = text
        }
        this.opacity = opacity
        val drawable = (background as? GradientDrawable)
        drawable?.setColor(Color.argb((this.opacity * 255).toInt(), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)))
        subtitleText?.setTextColor(textColor)
    }

    /**
     * Only a width change matters: it posts SubtitleTask mode 3, the resize branch, on the next
     * animation frame so the control bar matches getFloatingWidth.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            // The listener's target must be a FloatingWindow, or the cast throws
            // ClassCastException.
            val window = listener.target as FloatingWindow
            window.floatingView?.postOnAnimation(SubtitleTask(window, 3))
        }
    }

    companion object {
        /**
         * The view must carry WindowManager.LayoutParams. Returning true for down, move, up and
         * cancel keeps the rest of the gesture coming; other actions return false.
         */
        fun onTouch(overlay: FloatingSubtitleView, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    overlay.touchStartY = event.rawY
                    val lp = view.layoutParams as WindowManager.LayoutParams
                    overlay.startLayoutY = lp.y
                    overlay.dragging = false
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - overlay.touchStartY
                    // Example: with a slop of 8 px, dragging starts after 16 px of vertical
                    // motion, and the control bar is removed once at that point.
                    if (!overlay.dragging && abs(dy) >= overlay.scaledTouchSlop * 2) {
                        overlay.dragging = true
                        val window = overlay.listener.target as FloatingWindow
                        window.removeControlBar()
                    }
                    if (overlay.dragging) {
                        val lp = view.layoutParams as WindowManager.LayoutParams
                        // coerceAtLeast(0) keeps the range valid when the view is taller than the
                        // screen. Example: screen 2000 px, view 120 px, start 300, dy -400 gives
                        // -100, which is clamped to 0.
                        val maxY = (overlay.resources.displayMetrics.heightPixels - overlay.height).coerceAtLeast(0)
                        lp.y = (overlay.startLayoutY + dy.toInt()).coerceIn(0, maxY)
                        overlay.windowManager.updateViewLayout(view, lp)
                    }
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    if (overlay.dragging) {
                        val lp = view.layoutParams as WindowManager.LayoutParams
                        // The final pixel y goes back to dp for storage: 520 px at density 2.0
                        // becomes 260 dp.
                        overlay.yDp = lp.y / overlay.resources.displayMetrics.density
                        overlay.savePrefs()
                        val window = overlay.listener.target as FloatingWindow
                        val floatingView = window.floatingView
                        if (floatingView != null) {
                            val yDp = floatingView.currentYDp
                            val fontSize = floatingView.currentFontSize
                            val opacity = floatingView.currentOpacity
                            // Reports only when one of the three values differs from the last one
                            // sent, then remembers them, so a drag back to the same spot sends
                            // nothing. Channel errors are ignored.
                            if (yDp != window.lastYDp || fontSize != window.lastFontSize || opacity != window.lastOpacity) {
                                window.lastYDp = yDp
                                window.lastFontSize = fontSize
                                window.lastOpacity = opacity
                                try {
                                    window.channel?.invokeMethod(
                                        "onFloatingChanged",
                                        mapOf(
                                            Pair("x", 0f),
                                            Pair("y", yDp),
                                            Pair("fontSize", fontSize),
                                            Pair("opacity", opacity),
                                        ),
                                        null,
                                    )
                                } catch (_: Exception) {
                                }
                            }
                        }
                    } else {
                        // No drag means a tap, which toggles: an existing bar is removed;
                        // otherwise a new one is built, but only if the subtitle window is
                        // attached and overlay permission is granted.
                        val window = overlay.listener.target as FloatingWindow
                        if (window.controlBar != null) {
                            window.removeControlBar()
                        } else if (window.floatingView != null && window.controlBar == null && window.floatingView!!.isAttachedToWindow) {
                            if (Settings.canDrawOverlays(window.activity)) {
                                if (window.windowManager == null) {
                                    // The WindowManager is fetched from the activity only when the
                                    // controller has none yet.
                                    window.windowManager = window.activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                }
                                val activity = window.activity
                                val prefs = window.floatPrefs.value as SharedPreferences
                                val listener = window.controlBarListener
                                val bar = PlayerControlsView(activity, prefs, listener)
                                val service = PlaybackService.instance
                                // The first icon follows the service's playing flag; with no
                                // running service it shows play.
                                val playing = service != null && service.playing
                                bar.playPauseButton?.setImageResource(if (playing) R.drawable.ic_caress_pause else R.drawable.ic_caress_play)
                                // TYPE_APPLICATION_OVERLAY is required from API 26; older releases
                                // use TYPE_PHONE.
                                val overlayType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
                                // The width comes from getFloatingWidth, the same width the resize
                                // branch of SubtitleTask applies later.
                                val params = WindowManager.LayoutParams(window.getFloatingWidth(), WindowManager.LayoutParams.WRAP_CONTENT, overlayType, 552, PixelFormat.TRANSLUCENT)
                                params.gravity = 49
                                var fy = 0
                                val floatingView = window.floatingView
                                if (floatingView != null) {
                                    val floatingParams = floatingView.layoutParams as? WindowManager.LayoutParams
                                    if (floatingParams != null) {
                                        val density = activity.resources.displayMetrics.density
                                        val gap = (8f * density).toInt()
                                        val barH = (36f * density).toInt()
                                        // Place the control bar above the subtitle, or below it when there is no room
                                        val above = floatingParams.y - gap - barH
                                        // Example at density 2.0: gap 16 px and bar 72 px; a
                                        // subtitle at y 300 puts the bar at 212, while a subtitle
                                        // at y 50 gives -38, so the bar goes to 50 + height + 16.
                                        fy = if (above >= 0) above else floatingParams.y + floatingView.height + gap
                                    }
                                }
                                params.y = fy
                                try {
                                    // If addView fails, controlBar stays null, so the next tap
                                    // tries again.
                                    window.windowManager?.addView(bar, params)
                                } catch (_: Exception) {
                                    return true
                                }
                                // Stored so the next tap's check and SubtitleTask's resize branch
                                // can reach the bar and its params.
                                window.controlBar = bar
                                window.controlParams = params
                                val handler = bar.handler
                                val hideTask = bar.hideTask
                                // Cancels any pending hide before scheduling a new one, so the bar
                                // hides 3000 ms after it appears.
                                handler.removeCallbacks(hideTask)
                                handler.postDelayed(hideTask, 3000L)
                                // The playback service's lyrics callback now refreshes the bar's
                                // progress; once controlBar is cleared, the callback does nothing
                                // and returns null.
                                PlaybackService.lyricsListener = {
                                    window.controlBar?.updateProgress()
                                    null
                                }
                            }
                        }
                    }
                    return true
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture only ends the drag: nothing is saved, and the window
                    // stays where the last move left it.
                    overlay.dragging = false
                    return true
                }
                else -> return false
            }
        }
    }
}

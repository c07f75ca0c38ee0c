/*
 * Static helpers for window setup. One builds a task description from a label and a color with
 * icon resource 0; two others set a window's display cutout mode to short edges or to always. The
 * setters modify the given layout params in place.
 */
package app.platform;

import android.app.ActivityManager;
import android.view.WindowManager;

public abstract class WindowCutoutHelper {
    public static ActivityManager.TaskDescription createTaskDescription(int primaryColor, String label) {
        return new ActivityManager.TaskDescription(label, 0, primaryColor);
    }

    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setAlwaysCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}

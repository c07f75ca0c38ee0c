/*
 * Checks the WindowCutoutHelper statics on a real Robolectric activity: a task description built
 * from a color and a label, and two display cutout modes written into the window's layout
 * parameters.
 */
package app.platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityManager;
import android.view.Window;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task description and cutout modes, applied to an activity's task and window as Flutter's platform plug-in applies them. */
@RunWith(RobolectricTestRunner.class)
public class WindowCutoutHelperTest {
    @Test
    public void taskDescriptionAndCutoutModesReachTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An opaque ARGB color. Label and primary color come back unchanged.
        ActivityManager.TaskDescription description = WindowCutoutHelper.createTaskDescription(0xFF203040, "Caress");
        activity.setTaskDescription(description);
        assertEquals("Caress", description.getLabel());
        assertEquals(0xFF203040, description.getPrimaryColor());

        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The helpers only change the LayoutParams object. The change reaches the window only
        // through setAttributes, which is why each call is followed by it.
        WindowCutoutHelper.setShortEdgesCutoutMode(attributes);
        window.setAttributes(attributes);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.getAttributes().layoutInDisplayCutoutMode);
        // The same attributes object is reused, so the second mode replaces the first.
        WindowCutoutHelper.setAlwaysCutoutMode(attributes);
        window.setAttributes(attributes);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, window.getAttributes().layoutInDisplayCutoutMode);
    }
}

// Stands in for the Flutter SensitiveContent plug-in: reads and sets the content sensitivity of the view it is given.
package privacy;

import android.view.View;

public final class SensitiveContentHandler {
    private final View view;

    public SensitiveContentHandler(View view) {
        this.view = view;
    }

    public int getContentSensitivity() {
        return view.getContentSensitivity();
    }

    public void setContentSensitivity(int sensitivity) {
        view.setContentSensitivity(sensitivity);
    }
}

// Stands in for androidx.fragment's Fragment under its shortened name: its enter shared-element callback.
package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

public class G_2 {
    public SharedElementCallback enterTransitionCallback;

    public SharedElementCallback getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}

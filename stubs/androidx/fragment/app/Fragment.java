// Stands in for androidx.fragment's Fragment: its enter shared-element callback.
package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

public class Fragment {
    public SharedElementCallback enterTransitionCallback;

    public SharedElementCallback getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}

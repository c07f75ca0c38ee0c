// Stands in for androidx.activity's OnBackPressedDispatcher: the platform's OnBackInvokedDispatcher it hands back
// gestures through once the activity is created.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class OnBackPressedDispatcher {
    public OnBackInvokedDispatcher invoker;

    public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }
}

// Stands in for androidx.activity's ComponentActivity observer that hands the activity's OnBackInvokedDispatcher to
// its back dispatcher once the activity is created.
package lifecycle;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;

public final class LifecycleHook implements Lifecycle.Observer {
    private final OnBackPressedDispatcher dispatcher;
    private final ComponentActivity activity;

    public LifecycleHook(OnBackPressedDispatcher dispatcher, ComponentActivity activity, int kind) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(Object source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            dispatcher.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
        }
    }
}

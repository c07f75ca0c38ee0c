// Stands in for androidx.activity's ComponentActivity observer that hands the activity's OnBackInvokedDispatcher to
// its back dispatcher once the activity is created.
package lifecycle;

import activity.BackCallback;
import activity.BaseActivity;

public final class LifecycleHook implements Lifecycle.Observer {
    private final BackCallback dispatcher;
    private final BaseActivity activity;

    public LifecycleHook(BackCallback dispatcher, BaseActivity activity, int kind) {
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

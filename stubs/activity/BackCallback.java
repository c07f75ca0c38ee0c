// Stands in for androidx.activity's OnBackPressedDispatcher: the last added callback handles back; once the
// platform's OnBackInvokedDispatcher is set, back gestures reach it through one registered callback.
package activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class BackCallback {
    private final List<Runnable> callbacks = new ArrayList<>();
    private final OnBackInvokedCallback invokedCallback = this::onBackPressed;
    public OnBackInvokedDispatcher invoker;
    private boolean registered;

    public void addCallback(Runnable callback) {
        callbacks.add(callback);
        update();
    }

    public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
        update();
    }

    public void onBackPressed() {
        if (!callbacks.isEmpty()) {
            callbacks.get(callbacks.size() - 1).run();
        }
    }

    private void update() {
        if (invoker != null && !registered && !callbacks.isEmpty()) {
            invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, invokedCallback);
            registered = true;
        }
    }
}

// Stands in for the device's window extension (WindowLayoutComponent): listeners per activity,
// each told the activity's current layout when added and on every change.
package androidx.window.extensions.layout;

import android.app.Activity;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class WindowLayoutComponent {
    private final Map<Consumer<Object>, Activity> listeners = new LinkedHashMap<>();
    private final Map<Activity, Object> layouts = new LinkedHashMap<>();

    public synchronized void addWindowLayoutInfoListener(Activity activity, Consumer<Object> consumer) {
        listeners.put(consumer, activity);
        if (layouts.containsKey(activity)) {
            consumer.accept(layouts.get(activity));
        }
    }

    public synchronized void removeWindowLayoutInfoListener(Consumer<Object> consumer) {
        listeners.remove(consumer);
    }

    public synchronized void onLayoutChanged(Activity activity, Object layoutInfo) {
        layouts.put(activity, layoutInfo);
        listeners.forEach((consumer, owner) -> {
            if (owner == activity) {
                consumer.accept(layoutInfo);
            }
        });
    }
}

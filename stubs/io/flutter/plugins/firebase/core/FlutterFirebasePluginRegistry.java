// Stands in for the firebase_core plug-in's FlutterFirebasePluginRegistry: the FlutterFire plug-ins by channel
// name, and their constants for an app gathered on the shared thread pool (collectPluginConstants puts them into
// taskSource).
package io.flutter.plugins.firebase.core;

import app.firebase.bridge.FirebaseCoreTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class FlutterFirebasePluginRegistry {
    /**
     * firebase_core keeps its registry in a WeakHashMap. This stub uses a plain HashMap, so it
     * holds a strong reference to each registered plug-in.
     */
    private static final Map<String, FlutterFirebasePlugin> plugins = new HashMap<>();

    private FlutterFirebasePluginRegistry() {
    }

    public static synchronized void registerPlugin(String channelName, FlutterFirebasePlugin plugin) {
        plugins.put(channelName, plugin);
    }

    public static Task getPluginConstantsForFirebaseApp(FirebaseApp app) {
        TaskCompletionSource taskSource = new TaskCompletionSource();
        FlutterFirebasePlugin.cachedThreadPool.execute(new FirebaseCoreTask(app, taskSource));
        return taskSource.getTask();
    }

    public static void collectPluginConstants(FirebaseApp app, TaskCompletionSource taskSource) {
        try {
            Map<String, FlutterFirebasePlugin> registered;
            synchronized (FlutterFirebasePluginRegistry.class) {
                registered = new HashMap<>(plugins);
            }
            Map<String, Object> constants = new HashMap<>();
            for (Map.Entry<String, FlutterFirebasePlugin> entry : registered.entrySet()) {
                constants.put(entry.getKey(), Tasks.await(entry.getValue().getPluginConstantsForFirebaseApp(app)));
            }
            taskSource.setResult(constants);
        } catch (Exception e) {
            taskSource.setException(e);
        }
    }
}

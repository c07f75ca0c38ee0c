// Stands in for the firebase_core plug-in's FlutterFirebasePluginRegistry: the FlutterFire plug-ins by channel
// name, and their constants for an app gathered on the shared thread pool (b collects them into taskSource).
package io.flutter.plugins.firebase.core;

import app.firebase.bridge.FirebaseCoreTask;

import async.PendingTask;

import java.util.HashMap;
import java.util.Map;

import P3.k_2;

public final class FlutterFirebasePluginRegistry {
    private static final Map<String, FlutterFirebasePlugin> plugins = new HashMap<>();

    private FlutterFirebasePluginRegistry() {
    }

    public static synchronized void registerPlugin(String channelName, FlutterFirebasePlugin plugin) {
        plugins.put(channelName, plugin);
    }

    public static PendingTask getPluginConstantsForFirebaseApp(n4.f_2 app) {
        k_2 taskSource = new k_2();
        FlutterFirebasePlugin.cachedThreadPool.execute(new FirebaseCoreTask(app, taskSource));
        return taskSource.a;
    }

    public static void b(n4.f_2 app, k_2 taskSource) {
        try {
            Map<String, FlutterFirebasePlugin> registered;
            synchronized (FlutterFirebasePluginRegistry.class) {
                registered = new HashMap<>(plugins);
            }
            Map<String, Object> constants = new HashMap<>();
            for (Map.Entry<String, FlutterFirebasePlugin> entry : registered.entrySet()) {
                constants.put(entry.getKey(), B4.B0_2.d(entry.getValue().getPluginConstantsForFirebaseApp(app)));
            }
            taskSource.b(constants);
        } catch (Exception e) {
            taskSource.a(e);
        }
    }
}

// Stands in for the firebase_core plug-in's FlutterFirebasePlugin: its shared thread pool and custom auth domains,
// and the constants each FlutterFire plug-in gives Dart for an app.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface FlutterFirebasePlugin {
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    Map<String, String> customAuthDomain = new HashMap<>();

    Task getPluginConstantsForFirebaseApp(FirebaseApp app);
}

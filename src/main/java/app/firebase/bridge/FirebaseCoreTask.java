/*
 * Produces Firebase app data for the Flutter bridge on whatever thread runs it, and completes the
 * given TaskCompletionSource with the result. The constructor chosen sets the tag. The
 * two-argument form delegates to FlutterFirebasePluginRegistry.collectPluginConstants. The form
 * taking a FirebaseCorePlugin builds the PigeonInitializeResponse sent to Flutter, and the form
 * taking the Crashlytics plugin reports Crashlytics constants. Tags 0 and 2 turn any Exception
 * into a failed task.
 */
package app.firebase.bridge;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.core.PigeonInitializeResponse;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

public final class FirebaseCoreTask implements Runnable {
    public final int tag;
    public final FirebaseApp firebaseApp;
    public final TaskCompletionSource taskSource;

    /**
     * Selects tag 2, the Crashlytics constants case.
     */
    public FirebaseCoreTask(FirebaseApp firebaseApp, FlutterFirebaseCrashlyticsPlugin crashlyticsPlugin, TaskCompletionSource taskSource) {
        this.tag = 2;
        this.firebaseApp = firebaseApp;
        this.taskSource = taskSource;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                {
                    FirebaseApp firebaseApp = this.firebaseApp;
                    TaskCompletionSource taskSource = this.taskSource;
                    // Tasks.await blocks until the plugin constants arrive, so this case has to
                    // run off the main thread.
                    try {
                        // A null map is replaced by MapsKt.emptyMap(), so the copy below never iterates
                        // over null.
                        Map map = (Map) Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(firebaseApp));
                        if (map == null) {
                            map = MapsKt.emptyMap();
                        }
                        int size = map.size();
                        // Copied into a HashMap with String keys for the response. A non-String
                        // key fails the cast and therefore the task.
                        HashMap pluginConstants = new HashMap(size);
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            pluginConstants.put((String) entry.getKey(), entry.getValue());
                        }
                        String name = firebaseApp.getName();
                        FirebaseOptions options = firebaseApp.getOptions();
                        // Options pass through toPigeonOptions, so a null apiKey, sender ID or
                        // project ID reaches Flutter as an empty string.
                        taskSource.setResult(new PigeonInitializeResponse(name, FirebaseCorePlugin.toPigeonOptions(options), firebaseApp.isDataCollectionDefaultEnabled(), pluginConstants));
                        return;
                    } catch (Exception e) {
                        taskSource.setException(e);
                        return;
                    }
                }
            case 1:
                FlutterFirebasePluginRegistry.collectPluginConstants(this.firebaseApp, this.taskSource);
                return;
            default:
                {
                    FirebaseApp firebaseApp = this.firebaseApp;
                    TaskCompletionSource taskSource = this.taskSource;
                    try {
                        HashMap constants = new HashMap();
                        // Only the default app gets the collection flag, and any other app
                        // completes with an empty map.
                        if (FirebaseApp.DEFAULT_APP_NAME.equals(firebaseApp.getName())) {
                            constants.put("isCrashlyticsCollectionEnabled", FlutterFirebaseCrashlyticsPlugin.isCrashlyticsCollectionEnabled(FirebaseApp.getInstance()));
                        }
                        taskSource.setResult(constants);
                        return;
                    } catch (Exception e) {
                        taskSource.setException(e);
                        return;
                    }
                }
        }
    }

    /**
     * Selects tag 1, which delegates to the plugin registry.
     */
    public FirebaseCoreTask(FirebaseApp firebaseApp, TaskCompletionSource taskSource) {
        this.tag = 1;
        this.firebaseApp = firebaseApp;
        this.taskSource = taskSource;
    }

    /**
     * Selects tag 0, the app-description case that FirebaseCorePlugin uses when initializing one
     * app or all apps.
     */
    public FirebaseCoreTask(FirebaseApp firebaseApp, TaskCompletionSource taskSource, FirebaseCorePlugin plugin) {
        this.tag = 0;
        this.firebaseApp = firebaseApp;
        this.taskSource = taskSource;
    }
}

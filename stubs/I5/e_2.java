// Stands in for the firebase_crashlytics plug-in under its shortened name (Crashlytics itself can't be had):
// its constants for an app come from FirebaseCoreTask, and b = isCrashlyticsCollectionEnabled, the app's saved
// setting, else the app's data-collection default.
package I5;

import android.content.SharedPreferences;

import app.firebase.bridge.FirebaseCoreTask;

import async.PendingTask;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import P3.k_2;

public final class e_2 implements FlutterFirebasePlugin {
    @Override
    public PendingTask getPluginConstantsForFirebaseApp(n4.f_2 app) {
        k_2 taskSource = new k_2();
        cachedThreadPool.execute(new FirebaseCoreTask(app, this, taskSource));
        return taskSource.a;
    }

    public static Boolean b(n4.f_2 app) {
        SharedPreferences preferences = app.context.getSharedPreferences("com.google.firebase.crashlytics", 0);
        if (preferences.contains("firebase_crashlytics_collection_enabled")) {
            return preferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        }
        return app.j();
    }
}

// Stands in for the firebase_crashlytics plug-in (Crashlytics itself can't be had): its constants for an app come
// from FirebaseCoreTask, and isCrashlyticsCollectionEnabled reads the setting as Crashlytics reads it.
package io.flutter.plugins.firebase.crashlytics;

import app.firebase.bridge.FirebaseCoreTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

public final class FlutterFirebaseCrashlyticsPlugin implements FlutterFirebasePlugin {
    @Override
    public Task getPluginConstantsForFirebaseApp(FirebaseApp app) {
        TaskCompletionSource taskSource = new TaskCompletionSource();
        cachedThreadPool.execute(new FirebaseCoreTask(app, this, taskSource));
        return taskSource.getTask();
    }

    public static Boolean isCrashlyticsCollectionEnabled(FirebaseApp app) {
        return CrashlyticsCore.collectionEnabled(app);
    }
}

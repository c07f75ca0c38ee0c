// Stands in for the firebase_crashlytics plug-in under its shortened name (Crashlytics itself can't be had):
// its constants for an app come from FirebaseCoreTask, and b = isCrashlyticsCollectionEnabled, as Crashlytics reads it.
package I5;

import app.firebase.bridge.FirebaseCoreTask;

import async.PendingTask;

import crashcore.ExportDone;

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
        return ExportDone.collectionEnabled(app);
    }
}

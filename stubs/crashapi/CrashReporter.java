// Stands in for Firebase Crashlytics' FirebaseCrashlytics (a service that can't be had): the default app's one instance
// and its core.
package crashapi;

import com.google.firebase.FirebaseApp;

import crashcore.ExportDone;

public final class CrashReporter {
    private static CrashReporter instance;

    public final FirebaseApp app;
    public final ExportDone core;

    private CrashReporter(FirebaseApp app) {
        this.app = app;
        this.core = new ExportDone(app);
    }

    /** The default app's instance; throws while there is no default app. */
    public static synchronized CrashReporter getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new CrashReporter(app);
        }
        return instance;
    }
}

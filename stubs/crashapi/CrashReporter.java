// Stands in for Firebase Crashlytics' FirebaseCrashlytics (a service that can't be had): the default app's one instance
// and its core.
package crashapi;

import crashcore.ExportDone;

public final class CrashReporter {
    private static CrashReporter instance;

    public final n4.f_2 app;
    public final ExportDone core;

    private CrashReporter(n4.f_2 app) {
        this.app = app;
        this.core = new ExportDone(app);
    }

    /** The default app's instance; throws while there is no default app. */
    public static synchronized CrashReporter getInstance() {
        n4.f_2 app = n4.f_2.d();
        if (instance == null || instance.app != app) {
            instance = new CrashReporter(app);
        }
        return instance;
    }
}

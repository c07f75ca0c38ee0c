// Stands in for Firebase Crashlytics' FirebaseCrashlytics (a service that can't be had): the one instance and its core.
package crashapi;

import crashcore.ExportDone;

public final class CrashReporter {
    private static CrashReporter instance;

    public final ExportDone core = new ExportDone();

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }
}

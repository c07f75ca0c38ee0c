// Stands in for Firebase Crashlytics' FirebaseCrashlytics (a service that can't be had): the default app's one instance
// and its core.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public final FirebaseApp app;
    public final CrashlyticsCore core;

    private FirebaseCrashlytics(FirebaseApp app) {
        this.app = app;
        this.core = new CrashlyticsCore(app);
    }

    /** The default app's instance; throws while there is no default app. */
    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseCrashlytics(app);
        }
        return instance;
    }
}

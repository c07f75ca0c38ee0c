// Stands in for Firebase Crashlytics' CrashlyticsCore: its controller, collection flag, start time and workers. The
// collection flag is the app's saved Crashlytics setting, else its data-collection default, read when the core is made.
package com.google.firebase.crashlytics.internal.common;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashlyticsCore {
    public final CrashlyticsController controller = new CrashlyticsController();
    public volatile Boolean enabledFlag;
    public final long startTime = System.currentTimeMillis();
    public final CrashlyticsWorkers crashlyticsWorkers = new CrashlyticsWorkers();

    public CrashlyticsCore(FirebaseApp app) {
        enabledFlag = collectionEnabled(app);
    }

    /** The app's saved Crashlytics collection setting, else its data-collection default. */
    public static Boolean collectionEnabled(FirebaseApp app) {
        SharedPreferences preferences = app.getApplicationContext().getSharedPreferences("com.google.firebase.crashlytics", 0);
        if (preferences.contains("firebase_crashlytics_collection_enabled")) {
            return preferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        }
        return app.isDataCollectionDefaultEnabled();
    }

    /** Crashlytics' workers: common runs the core's tasks one at a time. */
    public static final class CrashlyticsWorkers {
        public final ExecutorService common = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Crashlytics common worker");
            thread.setDaemon(true);
            return thread;
        });
    }
}

// Stands in for Firebase's FirebaseApp, a plain registry of named apps (Firebase itself can't be had).
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    public static final Map<String, FirebaseApp> INSTANCES = new HashMap<>();

    private final Context applicationContext;
    private final String name;
    private final FirebaseOptions options;
    /**
     * Nothing here sets this, so it stays true; the real FirebaseApp reads it from the saved
     * setting or the manifest, defaulting to true.
     */
    private volatile boolean dataCollectionDefaultEnabled = true;
    private boolean deleted;

    private FirebaseApp(Context applicationContext, String name, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        String normalized = name.trim();
        synchronized (INSTANCES) {
            if (INSTANCES.containsKey(normalized)) {
                throw new IllegalStateException("FirebaseApp name " + normalized + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    normalized, options);
            INSTANCES.put(normalized, app);
            return app;
        }
    }

    public static FirebaseApp getInstance() {
        return getInstance(DEFAULT_APP_NAME);
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (INSTANCES) {
            FirebaseApp app = INSTANCES.get(name.trim());
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    private void checkNotDeleted() {
        synchronized (INSTANCES) {
            if (deleted) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
        }
    }

    /**
     * Unlike the real FirebaseApp, this skips the deleted check and still answers after delete.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        checkNotDeleted();
        return name;
    }

    public FirebaseOptions getOptions() {
        checkNotDeleted();
        return options;
    }

    public boolean isDataCollectionDefaultEnabled() {
        checkNotDeleted();
        return dataCollectionDefaultEnabled;
    }

    public void delete() {
        synchronized (INSTANCES) {
            if (!deleted) {
                deleted = true;
                INSTANCES.remove(name);
            }
        }
    }
}

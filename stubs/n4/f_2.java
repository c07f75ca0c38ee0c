// Stands in for Firebase's FirebaseApp under its shortened name, a plain registry of named apps (Firebase itself
// can't be had): i = initializeApp, d = getInstance, a = checkNotDeleted, b = name, c = options,
// j = isDataCollectionDefaultEnabled.
package n4;

import android.content.Context;

import apps.AppRegistry;

import java.util.HashMap;
import java.util.Map;

public final class f_2 {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    public static final Map<String, f_2> apps = new HashMap<>();

    public final Context context;
    public final String b;
    public final i_2 c;
    public volatile boolean dataCollectionDefaultEnabled = true;
    private boolean deleted;

    private f_2(Context context, String name, i_2 options) {
        this.context = context;
        this.b = name;
        this.c = options;
    }

    public static f_2 i(Context context, String name, i_2 options) {
        String normalized = name.trim();
        synchronized (apps) {
            if (apps.containsKey(normalized)) {
                throw new IllegalStateException("FirebaseApp name " + normalized + " already exists!");
            }
            f_2 app = new f_2(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    normalized, options);
            apps.put(normalized, app);
            return app;
        }
    }

    public static f_2 d() {
        return AppRegistry.get(DEFAULT_APP_NAME);
    }

    public void a() {
        synchronized (apps) {
            if (deleted) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
        }
    }

    public boolean j() {
        a();
        return dataCollectionDefaultEnabled;
    }

    public void delete() {
        synchronized (apps) {
            if (!deleted) {
                deleted = true;
                apps.remove(b);
            }
        }
    }
}

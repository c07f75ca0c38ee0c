// Stands in for FirebaseApp.getInstance(name) under another name: the named app of n4.f_2's registry.
package apps;

import n4.f_2;

public final class AppRegistry {
    private AppRegistry() {
    }

    public static f_2 get(String name) {
        synchronized (f_2.apps) {
            f_2 app = f_2.apps.get(name.trim());
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }
}

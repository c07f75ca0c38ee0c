// Stands in for Play-services measurement's preferences component, kept in SharedPreferences.
package app.flags;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences extends InitializableComponent {
    public final BooleanPref inBackground;
    public final BooleanPref measurementEnabled;

    public Preferences(ServiceContext service) {
        super(service);
        SharedPreferences prefs = service.getContext().getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
        inBackground = new BooleanPref(prefs, "inBackground", false);
        measurementEnabled = new BooleanPref(prefs, "measurement_enabled", true);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }

    public static final class BooleanPref {
        private final SharedPreferences prefs;
        private final String key;
        private final boolean defaultValue;

        BooleanPref(SharedPreferences prefs, String key, boolean defaultValue) {
            this.prefs = prefs;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            return prefs.getBoolean(key, defaultValue);
        }

        public void set(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}

// Stands in for Crashlytics' SettingsV3JsonTransform: reads the version 3 settings, defaults for the parts missing.
package transforms;

import config.SettingsContext;
import org.json.JSONException;
import org.json.JSONObject;
import settings.Settings;
import settings.SettingsTransform;

public final class SettingsV3Transform implements SettingsTransform {
    public SettingsV3Transform(int kind) {
    }

    @Override
    public Settings parse(SettingsContext context, JSONObject json) throws JSONException {
        long cacheDurationSeconds = json.optLong("cache_duration", Settings.DEFAULT_CACHE_DURATION_SECONDS);
        JSONObject features = json.optJSONObject("features");
        if (features == null) {
            features = new JSONObject();
        }
        long expiresAtMillis = json.has("expires_at")
                ? json.getLong("expires_at")
                : context.getCurrentTimeMillis() + cacheDurationSeconds * 1000;
        return new Settings(expiresAtMillis, json.getInt("settings_version"), cacheDurationSeconds,
                features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false));
    }
}

// Stands in for Crashlytics' SettingsV3JsonTransform: reads the version 3 settings, defaults for the parts missing.
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsV3JsonTransform implements SettingsJsonTransform {
    public SettingsV3JsonTransform(int kind) {
    }

    @Override
    public Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException {
        long cacheDurationSeconds = json.optLong("cache_duration", Settings.DEFAULT_CACHE_DURATION_SECONDS);
        JSONObject features = json.optJSONObject("features");
        if (features == null) {
            features = new JSONObject();
        }
        long expiresAtMillis = json.has("expires_at")
                ? json.getLong("expires_at")
                : currentTimeProvider.getCurrentTimeMillis() + cacheDurationSeconds * 1000;
        return new Settings(expiresAtMillis, json.getInt("settings_version"), cacheDurationSeconds,
                features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false));
    }
}

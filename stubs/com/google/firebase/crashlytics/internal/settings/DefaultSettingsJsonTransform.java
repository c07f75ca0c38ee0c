// Stands in for Crashlytics' DefaultSettingsJsonTransform: the default settings, whatever the JSON holds.
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import org.json.JSONObject;

public final class DefaultSettingsJsonTransform implements SettingsJsonTransform {
    public DefaultSettingsJsonTransform(int kind) {
    }

    @Override
    public Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json) {
        return Settings.defaults(currentTimeProvider.getCurrentTimeMillis());
    }
}

// Stands in for Crashlytics' DefaultSettingsJsonTransform: the default settings, whatever the JSON holds.
package fallback;

import config.SettingsContext;
import org.json.JSONObject;
import settings.Settings;
import settings.SettingsTransform;

public final class DefaultSettingsTransform implements SettingsTransform {
    public DefaultSettingsTransform(int kind) {
    }

    @Override
    public Settings parse(SettingsContext context, JSONObject json) {
        return Settings.defaults(context.getCurrentTimeMillis());
    }
}

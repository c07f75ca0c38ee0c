// Stands in for Crashlytics' SettingsJsonTransform.
package settings;

import config.SettingsContext;
import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    Settings parse(SettingsContext context, JSONObject json) throws JSONException;
}

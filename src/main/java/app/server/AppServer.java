package app.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户覆盖配置。
 */
public final class AppServer {
    private AppServer() {}

    /**
     * configOverridesJson is a JSON object keyed by "folderName/fileName" or by fileName alone
     * (the first wins), each value an object of fields such as {"category": "bonus", "se_type":
     * "nose"}. Returns the field's value, or null when there is no override or the JSON is not
     * valid.
     */
    public static String tryReadConfigOverride(String fileName, String folderName, String configOverridesJson, String key) {
        if (configOverridesJson == null || configOverridesJson.isEmpty()) return null;
        try {
            JSONObject overrides = new JSONObject(configOverridesJson);
            JSONObject entry = overrides.optJSONObject(folderName + "/" + fileName);
            if (entry == null) entry = overrides.optJSONObject(fileName);
            if (entry == null) return null;
            String value = entry.optString(key, "");
            return value.isEmpty() ? null : value;
        } catch (JSONException e) {
            return null;
        }
    }
}

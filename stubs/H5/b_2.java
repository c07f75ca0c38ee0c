// Stands in for the firebase_core plug-in's PigeonInitializeResponse under its shortened name.
package H5;

import java.util.Map;

public final class b_2 {
    public final String name;
    public final a_2 options;
    public final Boolean isAutomaticDataCollectionEnabled;
    public final Map<String, Object> pluginConstants;

    public b_2(String name, a_2 options, Boolean isAutomaticDataCollectionEnabled, Map<String, Object> pluginConstants) {
        this.name = name;
        this.options = options;
        this.isAutomaticDataCollectionEnabled = isAutomaticDataCollectionEnabled;
        this.pluginConstants = pluginConstants;
    }
}

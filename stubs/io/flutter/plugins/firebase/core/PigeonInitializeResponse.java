// Stands in for the firebase_core plug-in's PigeonInitializeResponse.
package io.flutter.plugins.firebase.core;

import java.util.Map;

public final class PigeonInitializeResponse {
    public final String name;
    public final PigeonFirebaseOptions options;
    public final Boolean isAutomaticDataCollectionEnabled;
    public final Map<String, Object> pluginConstants;

    /**
     * Takes nulls; the plug-in rejects null name, options or pluginConstants.
     */
    public PigeonInitializeResponse(String name, PigeonFirebaseOptions options, Boolean isAutomaticDataCollectionEnabled, Map<String, Object> pluginConstants) {
        this.name = name;
        this.options = options;
        this.isAutomaticDataCollectionEnabled = isAutomaticDataCollectionEnabled;
        this.pluginConstants = pluginConstants;
    }
}

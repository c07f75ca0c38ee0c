// Stands in for the firebase_core plug-in's PigeonFirebaseOptions.
package io.flutter.plugins.firebase.core;

public final class PigeonFirebaseOptions {
    public final String apiKey;
    public final String appId;
    public final String messagingSenderId;
    public final String projectId;
    public final String authDomain;
    public final String databaseURL;
    public final String storageBucket;
    public final String measurementId;
    public final String trackingId;
    public final String deepLinkURLScheme;
    public final String androidClientId;
    public final String iosClientId;
    public final String iosBundleId;
    public final String appGroupId;

    /**
     * Takes null in every field; the plug-in's Pigeon setters throw on a null apiKey, appId,
     * messagingSenderId or projectId.
     */
    public PigeonFirebaseOptions(String apiKey, String appId, String messagingSenderId, String projectId, String authDomain,
            String databaseURL, String storageBucket, String measurementId, String trackingId, String deepLinkURLScheme,
            String androidClientId, String iosClientId, String iosBundleId, String appGroupId) {
        this.apiKey = apiKey;
        this.appId = appId;
        this.messagingSenderId = messagingSenderId;
        this.projectId = projectId;
        this.authDomain = authDomain;
        this.databaseURL = databaseURL;
        this.storageBucket = storageBucket;
        this.measurementId = measurementId;
        this.trackingId = trackingId;
        this.deepLinkURLScheme = deepLinkURLScheme;
        this.androidClientId = androidClientId;
        this.iosClientId = iosClientId;
        this.iosBundleId = iosBundleId;
        this.appGroupId = appGroupId;
    }
}

// Stands in for the firebase_core plug-in's PigeonFirebaseOptions under its shortened name: a_3 = apiKey, b = appId,
// c = messagingSenderId, d = projectId, e = authDomain, f = databaseURL, g = storageBucket, h = measurementId,
// i = trackingId, j = deepLinkURLScheme, k = androidClientId, l = iosClientId, m = iosBundleId, n = appGroupId.
package H5;

public final class a_2 {
    public final String a_3;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final String h;
    public final String i;
    public final String j;
    public final String k;
    public final String l;
    public final String m;
    public final String n;

    public a_2(String apiKey, String appId, String messagingSenderId, String projectId, String authDomain,
            String databaseURL, String storageBucket, String measurementId, String trackingId, String deepLinkURLScheme,
            String androidClientId, String iosClientId, String iosBundleId, String appGroupId) {
        this.a_3 = apiKey;
        this.b = appId;
        this.c = messagingSenderId;
        this.d = projectId;
        this.e = authDomain;
        this.f = databaseURL;
        this.g = storageBucket;
        this.h = measurementId;
        this.i = trackingId;
        this.j = deepLinkURLScheme;
        this.k = androidClientId;
        this.l = iosClientId;
        this.m = iosBundleId;
        this.n = appGroupId;
    }
}

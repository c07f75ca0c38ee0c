// Stands in for Firebase's FirebaseOptions under its shortened name: a = apiKey, b = applicationId, c = databaseUrl,
// d = gaTrackingId, e = gcmSenderId, f = storageBucket, h = projectId.
package n4;

public final class i_2 {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final String h;

    public i_2(String applicationId, String apiKey, String databaseUrl, String gaTrackingId, String gcmSenderId,
            String storageBucket, String g, String projectId) {
        this.b = applicationId;
        this.a = apiKey;
        this.c = databaseUrl;
        this.d = gaTrackingId;
        this.e = gcmSenderId;
        this.f = storageBucket;
        this.g = g;
        this.h = projectId;
    }
}

// Stands in for Media3's RtspRequest: a request sent and waiting for its response.
package rtsp;

import android.net.Uri;

public final class PendingRequest {
    public final Uri uri;
    public final int method;
    public final Headers headers;
    public final String body;

    public PendingRequest(Uri uri, int method, Headers headers, String body) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}

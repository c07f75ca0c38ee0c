// Stands in for Media3's data spec: the URI of the data to open.
package media;

import android.net.Uri;

public final class StreamSpec {
    public final Uri uri;

    public StreamSpec(Uri uri) {
        this.uri = uri;
    }
}

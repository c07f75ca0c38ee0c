// Stands in for Media3's data spec: the URI of the data to open.
package androidx.media3.datasource;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}

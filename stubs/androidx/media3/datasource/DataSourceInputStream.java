// Stands in for Media3's data-source input stream: the bytes of a loaded resource.
package androidx.media3.datasource;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class DataSourceInputStream extends FilterInputStream {
    public DataSourceInputStream(InputStream in) {
        super(in);
    }
}

// Stands in for Media3's data-source input stream: the bytes of a loaded resource.
package streams;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class SourceInputStream extends FilterInputStream {
    public SourceInputStream(InputStream in) {
        super(in);
    }
}

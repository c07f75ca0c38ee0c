// Stands in for Media3's UDP data source exception.
package media;

import java.io.IOException;

public final class StreamException extends IOException {
    public StreamException(Throwable cause) {
        super(cause);
    }
}

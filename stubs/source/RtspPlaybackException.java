// Stands in for Media3's RtspPlaybackException: an RTSP session that failed.
package source;

import java.io.IOException;

public final class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
        super(message);
    }

    public RtspPlaybackException(Throwable cause) {
        super(cause);
    }
}

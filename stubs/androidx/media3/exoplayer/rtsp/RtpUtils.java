// Stands in for Media3's RtpUtils: the data spec of an incoming RTP stream on a local port.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import media.StreamSpec;

public final class RtpUtils {
    private RtpUtils() {
    }

    /** Port 0 lets the system pick a free port. */
    public static StreamSpec getIncomingRtpDataSpec(int port) {
        return new StreamSpec(Uri.parse("rtp://0.0.0.0:" + port));
    }
}

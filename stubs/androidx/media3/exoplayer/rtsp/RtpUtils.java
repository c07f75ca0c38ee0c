// Stands in for Media3's RtpUtils: the data spec of an incoming RTP stream on a local port.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

public final class RtpUtils {
    private RtpUtils() {
    }

    /** Port 0 lets the system pick a free port. */
    public static DataSpec getIncomingRtpDataSpec(int port) {
        return new DataSpec(Uri.parse("rtp://0.0.0.0:" + port));
    }
}

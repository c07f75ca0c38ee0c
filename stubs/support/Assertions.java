// Stands in for Media3's RTP helpers: the data spec of an incoming RTP stream on a local port.
package support;

import kotlin.io.ByteStreamsKt;

import java.io.OutputStream;

import java.io.InputStream;

import android.net.Uri;

import media.StreamSpec;

public final class Assertions {
    private Assertions() {
    }

    /** Port 0 lets the system pick a free port. */
    public static StreamSpec incomingSpec(int port) {
        return new StreamSpec(Uri.parse("rtp://0.0.0.0:" + port));
    }

    /** InputStream.copyTo. */
    public static long copyStream(InputStream in, OutputStream out, int bufferSize) {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }
}

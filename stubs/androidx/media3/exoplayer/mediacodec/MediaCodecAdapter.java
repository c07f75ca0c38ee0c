package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/** Stand-in for Media3's MediaCodecAdapter, for its Configuration and Factory. */
public interface MediaCodecAdapter {
    /** What a codec adapter is made from. */
    class Configuration {
        public MediaCodecInfo codecInfo;
        public LoudnessCodecController loudnessCodecController;
        public Surface surface;
        public MediaFormat mediaFormat;
        public MediaCrypto crypto;
    }

    /** Makes a configured, started codec adapter. */
    interface Factory {
        AsynchronousMediaCodecAdapter createCodec(Configuration configuration) throws IOException;
    }
}

package androidx.media3.exoplayer.mediacodec;

import java.io.IOException;

/** Stand-in for Media3's MediaCodecAdapter, for its Configuration and Factory. */
public interface MediaCodecAdapter {
    /** What a codec adapter is made from. */
    class Configuration {
        public Object codecInfo;
        public Object loudnessCodecController;
        public Object surface;
        public Object mediaFormat;
        public Object crypto;
    }

    /** Makes a configured, started codec adapter. */
    interface Factory {
        AsynchronousMediaCodecAdapter createCodec(Configuration configuration) throws IOException;
    }
}

package codec;

import config.CodecConfiguration;
import java.io.IOException;

/** Stand-in for Media3's MediaCodecAdapter.Factory: makes a configured, started codec adapter. */
public interface CodecAdapterFactory {
    androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter createCodec(CodecConfiguration configuration) throws IOException;
}

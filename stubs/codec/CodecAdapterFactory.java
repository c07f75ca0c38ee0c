package codec;

import config.CodecConfiguration;
import java.io.IOException;

/** Stand-in for Media3's MediaCodecAdapter.Factory: makes a configured, started codec adapter. */
public interface CodecAdapterFactory {
    io.flutter.plugin.platform.f_2 createCodec(CodecConfiguration configuration) throws IOException;
}

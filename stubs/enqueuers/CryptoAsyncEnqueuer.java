package enqueuers;

import android.media.MediaCodec;
import codec.BufferEnqueuer;

/** Stand-in for Media3's SynchronousMediaCodecBufferEnqueuer: queues input buffers on the caller's thread. */
public class CryptoAsyncEnqueuer implements BufferEnqueuer {
    public CryptoAsyncEnqueuer(MediaCodec codec) {
    }
}

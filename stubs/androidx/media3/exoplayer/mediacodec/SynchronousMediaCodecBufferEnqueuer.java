package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodec;

/** Stand-in for Media3's SynchronousMediaCodecBufferEnqueuer: queues input buffers on the caller's thread. */
public class SynchronousMediaCodecBufferEnqueuer implements MediaCodecBufferEnqueuer {
    public SynchronousMediaCodecBufferEnqueuer(MediaCodec codec) {
    }
}

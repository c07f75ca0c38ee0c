package codec;

import android.media.MediaCodec;
import android.os.HandlerThread;

/** Stand-in for Media3's AsynchronousMediaCodecBufferEnqueuer: queues input buffers from its own thread. */
public class AsyncBufferEnqueuer implements BufferEnqueuer {
    public final MediaCodec codec;
    public final HandlerThread thread;

    public AsyncBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }
}

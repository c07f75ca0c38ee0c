// Stands in for Media3's AsynchronousMediaCodecCallback: the codec's free input buffers queue up as the codec reports
// them; a flush empties the queue once the codec's own flush has completed (the player's task, kind 5).
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import java.util.ArrayDeque;

public final class AsynchronousMediaCodecCallback extends MediaCodec.Callback {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingFlushCount;
    public IllegalStateException pendingException;
    private final ArrayDeque<Integer> inputBuffers = new ArrayDeque<>();
    private final Handler handler;

    public AsynchronousMediaCodecCallback(Handler handler) {
        this.handler = handler;
    }

    public void flush(MediaCodec codec) {
        synchronized (lock) {
            pendingFlushCount++;
            handler.post(new app.task.TaskRunnable(this, codec, 5));
        }
    }

    public void flushInternal() {
        inputBuffers.clear();
    }

    /** The next free input buffer, or -1 while a flush is pending or none is free; a stored error is thrown once. */
    public int dequeueInputBufferIndex() {
        synchronized (lock) {
            if (pendingException != null) {
                IllegalStateException e = pendingException;
                pendingException = null;
                throw e;
            }
            if (pendingFlushCount > 0 || shutDown || inputBuffers.isEmpty()) {
                return -1;
            }
            return inputBuffers.poll();
        }
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        synchronized (lock) {
            inputBuffers.add(index);
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        synchronized (lock) {
            pendingException = new IllegalStateException(e);
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    }
}

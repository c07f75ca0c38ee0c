/*
 * Wraps a codec and its callback thread: initialize starts both, and release runs only once and,
 * unlike Media3's, never shuts down the enqueuer.
 */
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * Stand-in for Media3's AsynchronousMediaCodecAdapter: owns the codec, its callback thread and its
 * input enqueuer; initialize configures and starts the codec, release frees them.
 */
public class AsynchronousMediaCodecAdapter {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final MediaCodecBufferEnqueuer enqueuer;
    public final LoudnessCodecController controller;
    public boolean released;

    public AsynchronousMediaCodecAdapter(MediaCodec codec, HandlerThread callbackThread, MediaCodecBufferEnqueuer enqueuer, LoudnessCodecController controller) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
        this.controller = controller;
    }

    public static void initialize(AsynchronousMediaCodecAdapter adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        adapter.callbackThread.start();
        adapter.codec.configure(format, surface, crypto, flags);
        adapter.codec.start();
    }

    public void release() {
        if (!released) {
            released = true;
            codec.release();
            callbackThread.quit();
        }
    }
}

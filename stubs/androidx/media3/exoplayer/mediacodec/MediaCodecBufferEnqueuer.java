package androidx.media3.exoplayer.mediacodec;

/** Stand-in for Media3's MediaCodecBufferEnqueuer: queues input buffers to a codec. */
public interface MediaCodecBufferEnqueuer {
}

package codec;

/** Stand-in for Media3's MediaCodecBufferEnqueuer: queues input buffers to a codec. */
public interface BufferEnqueuer {
}

// Stands in for Media3's factory of RTP channels carried inside the RTSP connection (interleaved).
package rtsp;

public final class FallbackChannelFactory implements DataChannelFactory {
    @Override
    public DataChannel createStreamPair(int trackId) {
        return new InterleavedChannel(trackId * 2);
    }
}

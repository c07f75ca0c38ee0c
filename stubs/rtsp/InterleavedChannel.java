// Stands in for Media3's interleaved RTP channel: carried on an interleaved channel number of the RTSP connection.
package rtsp;

public final class InterleavedChannel implements DataChannel {
    public final int channel;

    public InterleavedChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public void close() {
    }
}

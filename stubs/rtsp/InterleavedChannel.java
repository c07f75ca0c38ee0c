// Stands in for Media3's interleaved RTP channel: no local port, only an interleaved channel number.
package rtsp;

public final class InterleavedChannel implements DataChannel {
    public final int channel;

    public InterleavedChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public int getLocalPort() {
        return -1;
    }

    @Override
    public void close() {
    }
}

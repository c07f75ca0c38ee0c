// Stands in for Media3's UDP RTP data channel; the RTP channel carries its RTCP channel.
package rtsp;

public final class UdpChannel implements DataChannel {
    public final UdpSocketSource dataSource = new UdpSocketSource();
    public UdpChannel rtcpChannel;

    public int getLocalPort() {
        return dataSource.socket.getLocalPort();
    }

    @Override
    public void close() {
        if (dataSource.socket != null) {
            dataSource.socket.close();
        }
        if (rtcpChannel != null) {
            rtcpChannel.close();
        }
    }
}

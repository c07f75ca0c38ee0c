// Stands in for Media3's UDP data source: a datagram socket bound to the spec's local port.
package rtsp;

import java.net.DatagramSocket;
import java.net.SocketException;

import media.StreamException;
import androidx.media3.datasource.DataSpec;

public final class UdpSocketSource {
    DatagramSocket socket;

    public void open(DataSpec spec) throws StreamException {
        try {
            socket = new DatagramSocket(spec.uri.getPort());
        } catch (SocketException e) {
            throw new StreamException(e);
        }
    }
}

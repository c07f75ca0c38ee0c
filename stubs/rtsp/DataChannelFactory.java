// Stands in for Media3's RTP data channel factory.
package rtsp;

import java.io.IOException;

public interface DataChannelFactory {
    DataChannel createStreamPair(int trackId) throws IOException;

    /** The factory to use when this one's channels fail; none by default. */
    default DataChannelFactory createBuilder() {
        return null;
    }
}

// Stands in for Media3's RTP data channel.
package rtsp;

import java.io.Closeable;

public interface DataChannel extends Closeable {
}

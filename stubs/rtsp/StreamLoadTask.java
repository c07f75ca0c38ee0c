// Stands in for Media3's RTSP message receiver, the loadable of the RTSP message channel.
package rtsp;

import media.LoadTask;

public final class StreamLoadTask implements LoadTask {
}

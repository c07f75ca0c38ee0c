// Stands in for Media3's RTSP message channel.
package rtsp;

public final class OutputCaptor {
}

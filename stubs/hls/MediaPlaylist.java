// Stands in for Media3's HLS media playlist: its segment URIs and their total duration.
package hls;

import java.util.List;

public final class MediaPlaylist {
    public final List<String> segmentUris;
    public final long durationUs;

    public MediaPlaylist(List<String> segmentUris, long durationUs) {
        this.segmentUris = segmentUris;
        this.durationUs = durationUs;
    }
}

// Stands in for Media3's HLS multivariant playlist: the URIs of its variant streams.
package hls;

import java.util.Collections;
import java.util.List;

public final class MasterPlaylist {
    public static final MasterPlaylist EMPTY = new MasterPlaylist(Collections.emptyList());

    public final List<String> variantUris;

    public MasterPlaylist(List<String> variantUris) {
        this.variantUris = variantUris;
    }
}

// Stands in for Media3's HLS playlist parser factory.
package hls;

import media.StreamParser;

public interface ParserFactory {
    StreamParser createDefault();

    StreamParser create(MasterPlaylist playlist, MediaPlaylist previous);
}

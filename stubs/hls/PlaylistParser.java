// Stands in for Media3's HLS playlist parser: reads a multivariant or a media playlist, relative URIs resolved.
package hls;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import media.StreamParser;
import androidx.media3.datasource.DataSourceInputStream;

public final class PlaylistParser implements StreamParser {
    /**
     * Both arguments are ignored, unlike Media3's HlsPlaylistParser, which uses them.
     */
    public PlaylistParser(MasterPlaylist master, MediaPlaylist previous) {
    }

    @Override
    public Object parseStream(Uri uri, DataSourceInputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header");
        }
        List<String> uris = new ArrayList<>();
        boolean variants = false;
        long durationUs = 0;
        // Only variant, duration and URI lines count here; Media3 reads other tags too.
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variants = true;
            } else if (line.startsWith("#EXTINF:")) {
                String seconds = line.substring(8).split(",", 2)[0];
                durationUs += (long) (Double.parseDouble(seconds) * 1000000);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                uris.add(java.net.URI.create(uri.toString()).resolve(line).toString());
            }
        }
        return variants ? new MasterPlaylist(uris) : new MediaPlaylist(uris, durationUs);
    }
}

// Stands in for Media3's loadable parser: turns a loaded stream into an object.
package media;

import android.net.Uri;

import java.io.IOException;

import streams.SourceInputStream;

public interface StreamParser {
    Object parseStream(Uri uri, SourceInputStream inputStream) throws IOException;
}

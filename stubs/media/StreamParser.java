// Stands in for Media3's loadable parser: turns a loaded stream into an object.
package media;

import android.net.Uri;

import java.io.IOException;

import androidx.media3.datasource.DataSourceInputStream;

public interface StreamParser {
    Object parseStream(Uri uri, DataSourceInputStream inputStream) throws IOException;
}

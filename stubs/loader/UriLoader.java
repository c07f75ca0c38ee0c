// Stands in for a library's deferred URI loader: loading marks a load in flight; load records each URI it is asked for.
package loader;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class UriLoader {
    public boolean loading;
    public final List<Uri> loaded = new ArrayList<>();

    public void load(Uri uri) {
        loaded.add(uri);
    }
}

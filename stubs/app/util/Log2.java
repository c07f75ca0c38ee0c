// Stands in for Media3's util.Log.
package app.util;

import android.util.Log;

public final class Log2 {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}

// Stands in for an outlined log call: a warning of a message followed by a number.
package io.flutter.view;

import android.util.Log;

public final class g_2 {
    private g_2() {
    }

    public static void i(int capacity, int value, String message, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
    }
}

// Stands in for Play services' Preconditions under its shortened name: e = checkNotEmpty.
package x3;

import android.text.TextUtils;

public final class x_2 {
    private x_2() {
    }

    public static String e(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}

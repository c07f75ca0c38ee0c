// Stands in for Kotlin's StringsKt helpers (contains, isBlank) under the name the code uses; hands on to kotlin-stdlib.
package app.text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {}

    /** contains, needle first: true when text holds needle. */
    public static boolean contains(String needle, String text) {
        return StringsKt.contains(text, needle, false);
    }

    public static boolean isBlankOrEmpty(String text) {
        return StringsKt.isBlank(text);
    }
}

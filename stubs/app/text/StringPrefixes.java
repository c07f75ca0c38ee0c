// Stands in for Kotlin's StringsKt.startsWith under the name the code uses; hands on to kotlin-stdlib.
package app.text;

import kotlin.text.StringsKt;

public final class StringPrefixes {
    private StringPrefixes() {}

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}

package text;

import kotlin.text.StringsKt;

/** Stand-in for Kotlin's StringsKt (startsWith, replace) under another name; hands on to kotlin-stdlib. */
public final class StringPrefixes {
    private StringPrefixes() {
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}

package text;

import kotlin.text.StringsKt;

/** Stand-in for Kotlin's toIntOrNull under another name; hands on to kotlin-stdlib. */
public final class StringConversions {
    private StringConversions() {
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}

// Stands in for Kotlin's StringsKt helpers under the name the code uses; hands on to kotlin-stdlib.
package text;

import kotlin.text.StringsKt;

public final class StringExtKt {
    private StringExtKt() {}

    /** The part after the last '.', or missingDelimiterValue when there is none. */
    public static String substringAfterLast(String value, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(value, '.', missingDelimiterValue);
    }

    /** The part before the first delimiter, or the whole string when there is none. */
    public static String substringBefore(String value, char delimiter) {
        return StringsKt.substringBefore(value, delimiter, value);
    }

    /** The first index of str at or after startIndex, or -1. */
    public static int indexOf(String text, String str, int startIndex, int defaultsMask) {
        return StringsKt.indexOf(text, str, startIndex, false);
    }

    public static char last(String text) {
        return StringsKt.last(text);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    /** contains, needle first: true when text holds needle. */
    public static boolean contains(String needle, String text) {
        return StringsKt.contains(text, needle, false);
    }
}

// Stands in for Kotlin's StringsKt (kotlin.text string helpers) under its shortened name; hands on to kotlin-stdlib.
package o6;

import java.util.List;

import kotlin.text.StringsKt;

public final class f_2 {
    private f_2() {}

    /** contains, needle first: true when text holds needle. */
    public static boolean V(String needle, String text) {
        return StringsKt.contains(text, needle, false);
    }

    /** split on any of the delimiters. */
    public static List<String> i0(String text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** trim. */
    public static String m0(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }

    /** lastIndexOf. */
    public static int e0(String text, char c) {
        return StringsKt.lastIndexOf(text, c, StringsKt.getLastIndex(text), false);
    }

    /** indexOf from startIndex. */
    public static int Z(String text, char c, int startIndex, int defaultsMask) {
        return StringsKt.indexOf(text, c, startIndex, false);
    }

    /** substringAfterLast('.'), or missingDelimiterValue when there is no '.'. */
    public static String k0(String text, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, '.', missingDelimiterValue);
    }

    /** split on any of the delimiter characters. */
    public static List<String> h0(String text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}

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
}

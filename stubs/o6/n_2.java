// Stands in for Kotlin's StringsKt (startsWith, replace) under its shortened name; hands on to kotlin-stdlib.
package o6;

import kotlin.text.StringsKt;

public final class n_2 {
    private n_2() {
    }

    /** startsWith. */
    public static boolean U(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    /** replace every oldValue with newValue. */
    public static String T(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}

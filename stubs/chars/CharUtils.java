package chars;

import kotlin.text.CharsKt;

/** Stand-in for Kotlin's Char.isWhitespace under another name; hands on to kotlin-stdlib. */
public final class CharUtils {
    private CharUtils() {
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}

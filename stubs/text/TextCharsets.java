package text;

import java.nio.charset.Charset;

/** Stand-in for Kotlin's Charsets under another name: DEFAULT is UTF-8. */
public final class TextCharsets {
    public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;

    private TextCharsets() {
    }
}

// Stands in for the Kotlin compiler's string-concatenation helpers under their shortened name.
package ai.onnxruntime;

public final class a_2 {
    private a_2() {}

    /** A builder started with text. */
    public static StringBuilder t(String text) {
        return new StringBuilder(text);
    }

    /** Appends separator then value and returns the whole text. */
    public static String o(int value, String separator, StringBuilder builder) {
        return builder.append(separator).append(value).toString();
    }
}

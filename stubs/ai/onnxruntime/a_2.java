// Stands in for the compiler's shared string and hash helpers (not part of onnxruntime).
package ai.onnxruntime;

public final class a_2 {
    /** One step of a field-by-field hash: adds the string's hash to the running value, then multiplies. */
    public static int i(String s, int hash, int multiplier) {
        return (hash + s.hashCode()) * multiplier;
    }

    public static StringBuilder t(String start) {
        return new StringBuilder(start);
    }

    /** Appends the separator and the number, and returns the whole text. */
    public static String o(int number, String separator, StringBuilder builder) {
        return builder.append(separator).append(number).toString();
    }

    /** first + a + second + b + end. */
    public static String p(String first, int a, String second, int b, String end) {
        return first + a + second + b + end;
    }
}

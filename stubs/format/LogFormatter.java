// Stands in for Kotlin's string-template helper: prefix, number and suffix joined.
package format;

public final class LogFormatter {
    private LogFormatter() {
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}

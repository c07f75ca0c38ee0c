/*
 * Turns candidate text into a match result; FormatCodecMatcher returns the text itself on a hit
 * and null on a miss.
 */
package app.rules;

/**
 * 编译好的匹配器。
 */
public interface Matcher {
    public abstract String matches(String text);
}

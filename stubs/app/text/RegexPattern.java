// Stands in for kotlin.text.Regex under the name the code uses; hands on to kotlin-stdlib.
package app.text;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class RegexPattern {
    public final Regex regex;

    public RegexPattern(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** The first match's text, or null. */
    public String find(String text) {
        MatchResult match = regex.find(text, 0);
        return match == null ? null : match.getValue();
    }
}

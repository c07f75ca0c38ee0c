/*
 * Matches text against a stored pattern, by substring for variant 0 and by prefix for every other
 * variant. It returns the text on a hit and null otherwise. fromDolbyVisionConfig reads a profile
 * and a level from a configuration record and builds a variant 2 matcher whose pattern is a codec
 * string. toString changes only for variant 3.
 */
package app.rules;

import androidx.media3.common.util.ParsableByteArray;

import kotlin.text.StringsKt;

/**
 * 按 variant 区分的字符串匹配器：0 为包含匹配，其余为前缀匹配。
 */
public final class FormatCodecMatcher implements Matcher {
    public final int variant;
    public final String pattern;

    public FormatCodecMatcher(int variant, String pattern) {
        this.variant = variant;
        this.pattern = pattern;
    }

    public static FormatCodecMatcher fromDolbyVisionConfig(ParsableByteArray data) {
        data.skipBytes(2);
        int firstByte = data.readUnsignedByte();
        // The profile is the upper seven bits of the first byte. The level joins the first byte's
        // low bit, as bit 5, with the top five bits of the next byte. Example: bytes 0x10 and 0x30
        // give profile 8 and level 6.
        int profile = firstByte >> 1;
        int level = (data.readUnsignedByte() >> 3 & 0x1F) | (firstByte & 1) << 5;

        String prefix;
        switch (profile) {
            case 4:
            case 5:
            case 7:
            case 8:
                prefix = "dvhe";
                break;
            case 6:
            default:
                // Profile 6 and any profile not listed yield null instead of a matcher.
                return null;
            case 9:
                prefix = "dvav";
                break;
            case 10:
                prefix = "dav1";
                break;
        }

        // Profile and level are padded to two digits. Example: profile 8 and level 6 give
        // dvhe.08.06; profile 10 gives dav1.10.
        String pattern = new StringBuilder(prefix).append(profile < 10 ? ".0" : ".").append(profile)
                .append(level < 10 ? ".0" : ".").append(level).toString();

        return new FormatCodecMatcher(2, pattern);
    }

    @Override
    public String matches(String text) {
        switch (variant) {
            case 0:
                // Comparison is case-sensitive because ignoreCase is false. RuleRegistry
                // lowercases the patterns, so mixed-case text misses them.
                boolean containsMatch = StringsKt.contains(text, pattern, false);
                return containsMatch ? text : null;
            default:
                boolean startsWithMatch = StringsKt.startsWith(text, pattern, false);
                return startsWithMatch ? text : null;
        }
    }

    @Override
    public String toString() {
        switch (variant) {
            case 3:
                return "<" + pattern + ">";
            default:
                return super.toString();
        }
    }
}

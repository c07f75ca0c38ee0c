package app.rules;

import kotlin.text.StringsKt;

/**
 * kind 8：路径分段匹配器。把文本按 "/" 切成段，只在长度不超过 maxLength 的段上运行 base。
 */
public final class PathSegmentMatcher implements Matcher {
    public final int maxLength;
    public final Matcher base;

    public PathSegmentMatcher(int maxLength, int kind, Matcher base) {
        this.maxLength = maxLength;
        this.base = base;
    }

    /** Returns the first segment match, or null. */
    @Override
    public String matches(String text) {
        for (String segment : StringsKt.split(text, new String[]{"/"}, false, 0)) {
            if (segment.length() > maxLength) continue;
            String matched = base.matches(segment);
            if (matched != null) return matched;
        }
        return null;
    }
}

package app.audio.bridge;

import app.rules.Matcher;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * 按 kind 区分的小对象。kind 10：正则匹配器，target 为编译好的正则。
 * task: the pending task a holder completes on success.
 */
public final class DragListener implements Matcher {
    public final Object target;
    public Object task;

    public DragListener(int kind, Object target) {
        this.target = target;
    }

    /** Returns the text of the first match, or null. */
    @Override
    public String matches(String text) {
        MatchResult match = ((Regex) target).find(text, 0);
        return match == null ? null : match.getValue();
    }
}

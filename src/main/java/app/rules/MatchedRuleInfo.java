/*
 * Records one rule hit: the rule id, its weight, the scope whose text matched, and that text.
 * equals compares all four fields, scope by identity as an enum, and hashCode combines the same
 * four fields in the same order.
 */
package app.rules;

import kotlin.jvm.internal.Intrinsics;

/**
 * 命中的规则清单条目。
 */
public final class MatchedRuleInfo {
    public final String ruleId;
    public final int weight;
    public final Scope scope;
    public final String matchedText;

    public MatchedRuleInfo(String ruleId, int weight, Scope scope, String matchedText) {
        // Only scope and matchedText are null-checked here. equals and hashCode call methods on
        // ruleId, so it must be non-null too.
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(matchedText, "matchedText");
        this.ruleId = ruleId;
        this.weight = weight;
        this.scope = scope;
        this.matchedText = matchedText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MatchedRuleInfo)) return false;
        MatchedRuleInfo other = (MatchedRuleInfo) o;
        return ruleId.equals(other.ruleId)
                && weight == other.weight
                && scope == other.scope
                && Intrinsics.areEqual(matchedText, other.matchedText);
    }

    @Override
    public int hashCode() {
        int result = ruleId.hashCode();
        result = 31 * result + weight;
        result = 31 * result + scope.hashCode();
        result = 31 * result + matchedText.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MatchedRuleInfo(ruleId=" + ruleId + ", weight=" + weight
                + ", scope=" + scope + ", matchedText=" + matchedText + ")";
    }
}

/*
 * Plain data for one rule definition, before compilation. The trailing defaultsMask tells the
 * constructor which arguments fall back to defaults; only bit 0x100, for maxLength, is checked.
 * equals, hashCode and toString cover every stored field and treat the rule as always enabled.
 */
package app.rules;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * 规则定义（纯数据）。
 */
public final class Rule {
    public final String id;
    public final RuleTarget target;
    public final RuleType type;
    public final int priority;
    public final List<Scope> scopes;
    public final String pattern;
    public final MatchMode matchMode;
    public final int weight;
    public final Integer maxLength;
    public final String description;

    public Rule(
            String id,
            RuleTarget target,
            RuleType type,
            int priority,
            List<Scope> scopes,
            String pattern,
            MatchMode matchMode,
            int weight,
            Integer maxLength,
            String description,
            int defaultsMask
    ) {
        // 0x100 位表示 maxLength 取默认值 null
        Integer maxLengthValue = (defaultsMask & 0x100) != 0 ? null : maxLength;

        this.id = id;
        this.target = target;
        this.type = type;
        this.priority = priority;
        this.scopes = scopes;
        this.pattern = pattern;
        this.matchMode = matchMode;
        this.weight = weight;
        // maxLength can be null either through the mask or from the caller. RuleRegistry adds a
        // PathSegmentMatcher only when maxLength is non-null and scopes include PARENT_PATH.
        this.maxLength = maxLengthValue;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Rule)) return false;
        Rule rule = (Rule) other;

        // Enums compare by identity, and maxLength goes through areEqual because it is nullable.
        // The strings and the scope list call equals directly, so they must be non-null.
        return this.id.equals(rule.id)
                && this.target == rule.target
                && this.type == rule.type
                && this.priority == rule.priority
                && this.scopes.equals(rule.scopes)
                && this.pattern.equals(rule.pattern)
                && this.matchMode == rule.matchMode
                && this.weight == rule.weight
                && Intrinsics.areEqual(this.maxLength, rule.maxLength)
                && this.description.equals(rule.description);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + target.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + priority;
        result = 31 * result + scopes.hashCode();
        result = 31 * result + pattern.hashCode();
        result = 31 * result + matchMode.hashCode();
        result = 31 * result + weight;
        // A null maxLength contributes 0 to the hash.
        result = 31 * result + (maxLength == null ? 0 : maxLength.hashCode());
        result = 31 * result + description.hashCode();
        // Boolean.hashCode(true) is the constant 1231. It is added to every hash, so it shifts all
        // values alike and never tells two rules apart.
        result = 31 * result + Boolean.hashCode(true);
        return result;
    }

    @Override
    public String toString() {
        // The text ends with enabled=true for every rule, although no enabled field is stored.
        return "Rule(" +
                "id=" + this.id +
                ", target=" + this.target +
                ", type=" + this.type +
                ", priority=" + this.priority +
                ", scopes=" + this.scopes +
                ", pattern=" + this.pattern +
                ", matchMode=" + this.matchMode +
                ", weight=" + this.weight +
                ", maxLength=" + this.maxLength +
                ", description=" + this.description +
                ", enabled=true" +
                ")";
    }
}

/*
 * Flattened copy of a rule, with its type, target and match mode held as strings. The constructor
 * null-checks only type, target and matchMode. equals, hashCode and toString also call methods on
 * id, pattern and description, so those must be non-null as well. Like Rule, it reports
 * enabled=true and adds the hash of true.
 */
package app.rules;

import kotlin.jvm.internal.Intrinsics;

/**
 * 规则快照。
 */
public final class RuleSnapshot {
    public final String id;
    public final String type;
    public final String target;
    public final String pattern;
    public final String matchMode;
    public final int weight;
    public final Integer maxLength;
    public final String description;

    public RuleSnapshot(
            String id,
            String type,
            String target,
            String pattern,
            String matchMode,
            int weight,
            Integer maxLength,
            String description
    ) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(matchMode, "matchMode");
        this.id = id;
        this.type = type;
        this.target = target;
        this.pattern = pattern;
        this.matchMode = matchMode;
        this.weight = weight;
        this.maxLength = maxLength;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RuleSnapshot)) return false;
        RuleSnapshot rule = (RuleSnapshot) other;

        // type, target and matchMode go through areEqual, which also accepts two nulls. maxLength
        // needs areEqual because it is the one nullable field.
        return this.id.equals(rule.id)
                && Intrinsics.areEqual(this.type, rule.type)
                && Intrinsics.areEqual(this.target, rule.target)
                && this.pattern.equals(rule.pattern)
                && Intrinsics.areEqual(this.matchMode, rule.matchMode)
                && this.weight == rule.weight
                && Intrinsics.areEqual(this.maxLength, rule.maxLength)
                && this.description.equals(rule.description);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + target.hashCode();
        result = 31 * result + pattern.hashCode();
        result = 31 * result + matchMode.hashCode();
        result = 31 * result + weight;
        // A null maxLength contributes 0 to the hash.
        result = 31 * result + (maxLength == null ? 0 : maxLength.hashCode());
        result = 31 * result + description.hashCode();
        // Adds the same constant to every hash, so it never separates two snapshots.
        result = 31 * result + Boolean.hashCode(true);
        return result;
    }

    @Override
    public String toString() {
        return "RuleSnapshot(id=" + this.id
                + ", type=" + this.type
                + ", target=" + this.target
                + ", pattern=" + this.pattern
                + ", matchMode=" + this.matchMode
                + ", weight=" + this.weight
                + ", maxLength=" + this.maxLength
                + ", description=" + this.description
                + ", enabled=true"
                + ")";
    }
}

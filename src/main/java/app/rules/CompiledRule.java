/*
 * Holds a rule's id, type, target, scopes and weight together with the Matcher built for it.
 * RuleRegistry creates one per rule and groups them by target.
 */
package app.rules;

import java.util.List;

/**
 * 已编译规则（对 Rule 加上预编译的 matcher）。
 */
public final class CompiledRule {
    public final String ruleId;
    public final RuleType ruleType;
    public final RuleTarget target;
    public final List<Scope> scopes;
    public final int weight;
    /**
     * May be a PathSegmentMatcher wrapping the base matcher when the rule has a maxLength and the
     * PARENT_PATH scope.
     */
    public final Matcher matcher;

    public CompiledRule(
            String id,
            RuleType type,
            RuleTarget target,
            List<Scope> scopes,
            int weight,
            String desc,
            Matcher matcher
    ) {
        this.ruleId = id;
        this.ruleType = type;
        this.target = target;
        this.scopes = scopes;
        this.weight = weight;
        this.matcher = matcher;
    }
}

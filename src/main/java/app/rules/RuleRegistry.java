/*
 * Validates a list of rules, compiles each one into a matcher and groups the results by target.
 * The constructor first collects every validation error and throws one IllegalStateException
 * listing all of them. It then builds a matcher per rule from its match mode and wraps it for
 * path-length limits where needed. Finally it groups the compiled rules by target in first-seen
 * order and sorts each group with RuleWeightComparator.
 */
package app.rules;

import app.audio.bridge.DragListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * 规则注册表 + 校验 + 预编译。
 */
public final class RuleRegistry {
    public final List<Rule> rules;
    public final LinkedHashMap<RuleTarget, List<CompiledRule>> rulesByTarget;

    public RuleRegistry(List<Rule> rules) {
        this.rules = rules;
        List<String> errors = new ArrayList<>();
        Set<String> seenIds = new LinkedHashSet<>();

        for (int i = 0; i < rules.size(); i++) {
            Rule rule = rules.get(i);
            String ruleId = rule.id;

            // A repeated id is reported with the list index of the later occurrence, because the
            // id alone would not say which rule is meant.
            if (!seenIds.add(ruleId)) {
                errors.add("规则 #" + i + ": 重复 ruleId '" + ruleId + "'");
            }

            if (StringsKt.isBlank(rule.pattern)) {
                errors.add("规则 '" + ruleId + "': pattern 为空");
            }

            if (StringsKt.isBlank(rule.description)) {
                errors.add("规则 '" + ruleId + "': description 为空");
            }

            // Valid weights run from 1 to 200 inclusive; 0 and 201 both fail.
            if (rule.weight < 1 || rule.weight >= 201) {
                errors.add("规则 '" + ruleId + "': weight=" + rule.weight + " 不在 1-200 范围");
            }
        }

        // Errors from all rules are gathered before throwing, so one message lists every problem,
        // each on its own line after a two-space indent.
        if (!errors.isEmpty()) {
            throw new IllegalStateException(
                    "RuleRegistry 校验失败 (" + errors.size() + " 项):\n" +
                            "  " + CollectionsKt.joinToString(errors, "\n  ", "", "", -1, "...", null)
            );
        }

        // Every rule is copied into enabledRules; no rule is filtered out here.
        List<Rule> enabledRules = new ArrayList<>();
        for (Rule rule : rules) {
            enabledRules.add(rule);
        }

        List<CompiledRule> compiledRules = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(enabledRules, 10));
        for (Rule rule : enabledRules) {
            List<Scope> scopes = rule.scopes;
            Integer maxLength = rule.maxLength;
            String pattern = rule.pattern;
            // Contains and prefix matchers get the pattern lowercased with Locale.ROOT, so the
            // result does not depend on the device locale. Regex patterns keep their original
            // case.
            String lowerPattern = pattern.toLowerCase(Locale.ROOT);

            Matcher base;
            switch (rule.matchMode) {
                case CONTAINS:
                    base = new FormatCodecMatcher(0, lowerPattern);
                    break;
                case REGEX:
                    base = new DragListener(10, new Regex(pattern));
                    break;
                case STARTS_WITH:
                    base = new FormatCodecMatcher(1, lowerPattern);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            Matcher matcher;
            // Wrapping needs both a maxLength and the PARENT_PATH scope; either one alone leaves
            // the base matcher unwrapped.
            if (maxLength != null && scopes.contains(Scope.PARENT_PATH)) {
                matcher = new PathSegmentMatcher(maxLength, 8, base);
            } else {
                matcher = base;
            }

            compiledRules.add(
                    new CompiledRule(
                            rule.id,
                            rule.type,
                            rule.target,
                            scopes,
                            rule.weight,
                            rule.description,
                            matcher
                    )
            );
        }

        LinkedHashMap<RuleTarget, List<CompiledRule>> byTarget = new LinkedHashMap<>();
        for (CompiledRule compiled : compiledRules) {
            // The LinkedHashMap keeps targets in the order in which their first rule appears.
            List<CompiledRule> group = byTarget.get(compiled.target);
            if (group == null) {
                group = new ArrayList<>();
                byTarget.put(compiled.target, group);
            }
            group.add(compiled);
        }

        LinkedHashMap<RuleTarget, List<CompiledRule>> sorted =
                new LinkedHashMap<>(MapsKt.mapCapacity(byTarget.size()));
        // Each target's group is sorted with RuleWeightComparator(3). The map keeps the same target
        // order.
        for (Map.Entry<RuleTarget, List<CompiledRule>> entry : byTarget.entrySet()) {
            // sortedWith returns a new list and is stable, so rules that the comparator ties keep
            // their original list order.
            sorted.put(
                    entry.getKey(),
                    CollectionsKt.sortedWith(
                            entry.getValue(),
                            new RuleWeightComparator(3)
                    )
            );
        }

        this.rulesByTarget = sorted;
    }
}

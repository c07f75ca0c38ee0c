package app.rules;

import java.util.Comparator;

/**
 * kind 3：同一 target 内的规则顺序，权重高的在前（排序稳定，同权重保持表中顺序）。
 */
public final class RuleWeightComparator implements Comparator {
    public RuleWeightComparator(int kind) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return Integer.compare(((CompiledRule) o2).weight, ((CompiledRule) o1).weight);
    }
}

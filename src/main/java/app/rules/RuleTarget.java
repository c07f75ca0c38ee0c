/*
 * Key for grouping compiled rules in RuleRegistry; each target gets its own weight-sorted list.
 */
package app.rules;

/**
 * 规则目标。
 */
public enum RuleTarget {
    MAIN_BONUS, SE, TRACK_NUMBER
}

/*
 * Category copied from a Rule into its CompiledRule; compilation in RuleRegistry does not depend
 * on it.
 */
package app.rules;

/**
 * 规则类别。
 */
public enum RuleType {
    BONUS, MAIN, NOSE, SE, TRACK_NUMBER_PATTERN
}

/*
 * Selects how RuleRegistry compiles a rule's pattern into a matcher.
 */
package app.rules;

/**
 * 匹配方式。
 */
public enum MatchMode {
    CONTAINS, REGEX, STARTS_WITH
}

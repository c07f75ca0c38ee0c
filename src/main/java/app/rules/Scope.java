/*
 * The order of scopes in a rule's list decides which text RuleSelector tries first.
 */
package app.rules;

/**
 * 匹配作用域。
 */
public enum Scope {
    FILE_NAME, FOLDER_NAME, PARENT_PATH
}

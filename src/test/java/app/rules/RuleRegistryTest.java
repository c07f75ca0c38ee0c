/*
 * Tests RuleRegistry's validation, how it files rules into lists ordered by weight, and how each
 * match mode and the maxLength limit change what a matcher returns. Both helpers fix target
 * MAIN_BONUS and type BONUS, so every rule lands in one group.
 */
package app.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleRegistryTest {
    /**
     * Fills the fixed fields. maxLength may be null, and the short helper passes null.
     */
    private static Rule rule(String id, List<Scope> scopes, String pattern, MatchMode mode, int weight, Integer maxLength, String description) {
        return new Rule(id, RuleTarget.MAIN_BONUS, RuleType.BONUS, 0, scopes, pattern, mode, weight, maxLength, description, 0);
    }

    /**
     * Short form: file-name scope, no maxLength and a non-empty description.
     */
    private static Rule rule(String id, String pattern, MatchMode mode, int weight) {
        return rule(id, Arrays.asList(Scope.FILE_NAME), pattern, mode, weight, null, "d");
    }

    @Test
    public void validationReportsEveryErrorAtOnce() {
        try {
            // Four rules with five faults: a second 'a', a blank pattern and a zero weight on 'b',
            // and an empty description and a weight of 201 on 'c'. Weight 200 on the second 'a'
            // draws no error, so 200 is in range, and a pattern of only a space counts as empty.
            new RuleRegistry(Arrays.asList(
                    rule("a", "x", MatchMode.CONTAINS, 1),
                    rule("a", "x", MatchMode.CONTAINS, 200),
                    rule("b", " ", MatchMode.CONTAINS, 0),
                    rule("c", Arrays.asList(Scope.FILE_NAME), "x", MatchMode.CONTAINS, 201, null, "")));
            // Reached only if the constructor does not throw.
            fail();
        } catch (IllegalStateException e) {
            String message = e.getMessage();
            // The header carries the error count, and each error follows on its own line indented
            // by two spaces. The duplicate is named by list position #1, counting from zero; the
            // others are named by ruleId.
            assertTrue(message, message.startsWith("RuleRegistry 校验失败 (5 项):\n  规则 #1: 重复 ruleId 'a'\n  "));
            assertTrue(message, message.contains("规则 'b': pattern 为空"));
            assertTrue(message, message.contains("规则 'b': weight=0 不在 1-200 范围"));
            assertTrue(message, message.contains("规则 'c': description 为空"));
            assertTrue(message, message.contains("规则 'c': weight=201 不在 1-200 范围"));
        }
    }

    @Test
    public void eachMatchModeMatchesAndGroupsAreOrderedByWeight() {
        RuleRegistry registry = new RuleRegistry(Arrays.asList(
                rule("contains", "Bonus", MatchMode.CONTAINS, 10),
                rule("starts", "Track", MatchMode.STARTS_WITH, 30),
                rule("regex", "ss\\d+", MatchMode.REGEX, 20)));
        // Ordered by weight from high to low: 30, 20, 10.
        List<CompiledRule> rules = registry.rulesByTarget.get(RuleTarget.MAIN_BONUS);
        assertEquals("starts", rules.get(0).ruleId);
        assertEquals("regex", rules.get(1).ruleId);
        assertEquals("contains", rules.get(2).ruleId);

        // A matcher returns the matched text or null. STARTS_WITH and CONTAINS ignore case and
        // return the whole input. REGEX finds its match anywhere and returns only the matched
        // part, such as ss12. STARTS_WITH rejects track when it is not at the start, and the regex
        // needs at least one digit.
        assertEquals("track01 ss12.mp3", rules.get(0).matcher.matches("track01 ss12.mp3"));
        assertNull(rules.get(0).matcher.matches("01 track.mp3"));
        assertEquals("ss12", rules.get(1).matcher.matches("track01 ss12.mp3"));
        assertNull(rules.get(1).matcher.matches("ss.mp3"));
        assertEquals("my bonus.mp3", rules.get(2).matcher.matches("my bonus.mp3"));
        assertNull(rules.get(2).matcher.matches("main.mp3"));
    }

    @Test
    public void maxLengthLimitsParentPathSegmentsOnly() {
        RuleRegistry registry = new RuleRegistry(Arrays.asList(
                rule("parent", Arrays.asList(Scope.PARENT_PATH), "dl", MatchMode.CONTAINS, 10, 10, "d"),
                rule("file", Arrays.asList(Scope.FILE_NAME), "dl", MatchMode.CONTAINS, 10, 10, "d")));
        List<CompiledRule> rules = registry.rulesByTarget.get(RuleTarget.MAIN_BONUS);
        Matcher parent = rules.get(0).matcher;
        // Parent-path scope looks at path segments one at a time and returns the segment that
        // matched. dl_extra (8 characters) is within the limit of 10. dl_collection_2020 (18) is
        // skipped, so the shorter path gives null.
        assertEquals("dl_extra", parent.matches("/works/dl_collection_2020/dl_extra"));
        assertNull(parent.matches("/works/dl_collection_2020"));
        // File-name scope ignores maxLength, so the 18-character name still matches.
        assertEquals("dl_collection_2020", rules.get(1).matcher.matches("dl_collection_2020"));
    }
}

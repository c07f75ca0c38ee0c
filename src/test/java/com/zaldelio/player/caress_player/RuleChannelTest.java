/*
 * Tests the file-classification rules through the main channel's rule methods, the way Dart calls
 * them. Each method takes a file name, folder name, parent path, video flag and directory video
 * count as arguments. Overrides passed as a JSON string replace the rule result. buildRuleResult
 * returns a JSON string that holds a scored result for the category and one for the SE type. Other
 * tests read the built-in rule table and check a sort that breaks ties by id.
 */
package com.zaldelio.player.caress_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleChannelTest {
    private static final String MAIN = MainActivity.MAIN_CHANNEL;

    private DartSide dart;

    @Before
    public void setUp() {
        dart = new DartSide();
    }

    /**
     * Passes alternating keys and values through Fixtures.args and returns only the reply's value.
     */
    private Object call(String method, Object... keysAndValues) {
        return dart.call(MAIN, method, Fixtures.args(keysAndValues)).value;
    }

    /**
     * Parses the reply's JSON string and keeps only the category half of the result.
     */
    private JSONObject category(String fileName, String folderName, String parentDirPath, boolean isVideo, int videoCount) throws Exception {
        return new JSONObject((String) call("buildRuleResult", "videoCountInDir", videoCount, "fileName", fileName,
                "folderName", folderName, "parentDirPath", parentDirPath, "isVideoFile", isVideo)).getJSONObject("category");
    }

    @Test
    public void classifiesCategoryAndSeTypeWithOverrides() {
        // The folder name outweighs the file name here, so a file named as main content inside
        // that folder is classed as bonus.
        assertEquals("bonus", call("classifyCategory", "fileName", "01 本編.mp3", "folderName", "特典", "isVideoFile", false,
                "videoCountInDir", 0, "parentDirPath", "/works/RJ01/特典"));
        assertEquals("main", call("classifyCategory", "fileName", "01.mp3", "folderName", "本篇", "isVideoFile", false,
                "videoCountInDir", 0, "parentDirPath", "/works/RJ01/本篇"));
        // The override is keyed by the folder and file path, and it replaces the result that the
        // rules alone gave in the line before.
        assertEquals("bonus", call("classifyCategory", "fileName", "01.mp3", "folderName", "本篇", "isVideoFile", false,
                "videoCountInDir", 0, "parentDirPath", "/works/RJ01/本篇",
                "configOverridesJson", "{\"本篇/01.mp3\": {\"category\": \"bonus\"}}"));
        assertEquals("nose", call("classifySeType", "fileName", "02 无SE.mp3", "folderName", "本篇", "parentDirPath", ""));
        // An SE override can be keyed by the bare file name.
        assertEquals("se", call("classifySeType", "fileName", "02 无SE.mp3", "folderName", "本篇", "parentDirPath", "",
                "configOverridesJson", "{\"02 无SE.mp3\": {\"se_type\": \"se\"}}"));
    }

    @Test
    public void scoresBothDimensionsWithTheBuiltInRules() throws Exception {
        JSONObject result = new JSONObject((String) call("buildRuleResult", "videoCountInDir", 0, "fileName", "SS01 Free Talk.mp3",
                "folderName", "RJ01", "parentDirPath", "/works/RJ01/无SE", "isVideoFile", false));
        JSONObject category = result.getJSONObject("category");
        assertEquals("bonus", category.getString("value"));
        // Confidence and total score are fixed numbers from the built-in rules. The breakdown
        // still records 10 points for main even though bonus wins.
        assertEquals(84, category.getInt("confidence"));
        assertEquals(120, category.getInt("totalScore"));
        assertEquals(10, category.getJSONObject("scoreBreakdown").getInt("main"));
        JSONArray matched = category.getJSONArray("matchedRules");
        assertEquals(2, matched.length());
        // The matched text is lower case although the file name says "SS01", and the match is
        // scoped to the file name.
        assertEquals("ss01", matched.getJSONObject(0).getString("matchedText"));
        assertEquals("FILE_NAME", matched.getJSONObject(0).getString("scope"));
        JSONObject seType = result.getJSONObject("seType");
        assertEquals("nose", seType.getString("value"));
        assertEquals(71, seType.getInt("confidence"));
        // The SE type comes from a rule on the last segment of the parent path.
        assertEquals("nose_parent_1", seType.getJSONArray("matchedRules").getJSONObject(0).getString("ruleId"));
        assertEquals("/works/RJ01/无SE", result.getString("parentPath"));
    }

    @Test
    public void videoCountMakesAVideoBonusUnlessTwoMainRulesHit() throws Exception {
        JSONObject category = category("op.mp4", "本篇", "/works/本篇", true, 2);
        assertEquals("bonus", category.getString("value"));
        // The video-count heuristic is the second matched rule, after the folder rule.
        assertEquals("heuristic_video_count", category.getJSONArray("matchedRules").getJSONObject(1).getString("ruleId"));
        // The same file under a path with a second main hint stays main, because two main rules
        // now hit.
        assertEquals("main", category("op.mp4", "本篇", "/works/main/本篇", true, 2).getString("value"));
    }

    @Test
    public void listsTheRuleTable() throws Exception {
        JSONArray rules = new JSONArray((String) call("getRuleRegistry"));
        assertEquals(51, rules.length());
        JSONObject first = rules.getJSONObject(0);
        assertEquals("bonus_folder_1", first.getString("id"));
        assertEquals("MAIN_BONUS", first.getString("target"));
        assertEquals(15, first.getInt("maxLength"));
        assertEquals(true, first.getBoolean("enabled"));
        // The last of the 51 rules has no maxLength key at all, so the key is optional.
        assertFalse(rules.getJSONObject(50).has("maxLength"));
        assertEquals("SE", rules.getJSONObject(50).getString("type"));
    }

    @Test
    public void sortsByKeyWithIdTieBreak() throws Exception {
        JSONArray sorted = new JSONArray((String) call("sortByIdTieBreak", "key", "name",
                "itemsJson", "[{\"id\": 3, \"name\": \"b\"}, {\"id\": 1, \"name\": \"b\"}, {\"id\": 2, \"name\": \"a\"}]"));
        // Items are sorted by name and then by ascending id, so a(2) comes before b(1), which
        // comes before b(3).
        assertEquals(2, sorted.getJSONObject(0).getInt("id"));
        assertEquals(1, sorted.getJSONObject(1).getInt("id"));
        assertEquals(3, sorted.getJSONObject(2).getInt("id"));
    }
}

package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.flags.PrimaryComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleScorerTest {
    @Test
    public void classifiesCategoryAndSeTypeWithOverrides() {
        assertEquals("bonus", RuleScorer.classifyCategory("01 本編.mp3", "特典", false, 0, "/works/RJ01/特典", null));
        assertEquals("main", RuleScorer.classifyCategory("01.mp3", "本篇", false, 0, "/works/RJ01/本篇", null));
        assertEquals("bonus", RuleScorer.classifyCategory("01.mp3", "本篇", false, 0, "/works/RJ01/本篇",
                "{\"本篇/01.mp3\": {\"category\": \"bonus\"}}"));
        assertEquals("nose", RuleScorer.classifySeType("02 无SE.mp3", "本篇", "", null));
        assertEquals("se", RuleScorer.classifySeType("02 无SE.mp3", "本篇", "", "{\"02 无SE.mp3\": {\"se_type\": \"se\"}}"));
    }

    @Test
    public void scoresBothDimensionsWithTheBuiltInRules() throws Exception {
        JSONObject result = new JSONObject(RuleScorer.buildResultJson(0, "SS01 Free Talk.mp3", "RJ01", "/works/RJ01/无SE", false));
        JSONObject category = result.getJSONObject("category");
        assertEquals("bonus", category.getString("value"));
        assertEquals(84, category.getInt("confidence"));
        assertEquals(120, category.getInt("totalScore"));
        assertEquals(10, category.getJSONObject("scoreBreakdown").getInt("main"));
        JSONArray matched = category.getJSONArray("matchedRules");
        assertEquals(2, matched.length());
        assertEquals("ss01", matched.getJSONObject(0).getString("matchedText"));
        assertEquals("FILE_NAME", matched.getJSONObject(0).getString("scope"));
        JSONObject seType = result.getJSONObject("seType");
        assertEquals("nose", seType.getString("value"));
        assertEquals(71, seType.getInt("confidence"));
        assertEquals("nose_parent_1", seType.getJSONArray("matchedRules").getJSONObject(0).getString("ruleId"));
        assertEquals("/works/RJ01/无SE", result.getString("parentPath"));
    }

    @Test
    public void videoCountMakesAVideoBonusUnlessTwoMainRulesHit() throws Exception {
        JSONObject category = new JSONObject(RuleScorer.buildResultJson(2, "op.mp4", "本篇", "/works/本篇", true))
                .getJSONObject("category");
        assertEquals("bonus", category.getString("value"));
        assertEquals("heuristic_video_count", category.getJSONArray("matchedRules").getJSONObject(1).getString("ruleId"));
        category = new JSONObject(RuleScorer.buildResultJson(2, "op.mp4", "本篇", "/works/main/本篇", true))
                .getJSONObject("category");
        assertEquals("main", category.getString("value"));
    }

    @Test
    public void listsTheRuleTable() throws Exception {
        JSONArray rules = new JSONArray(RuleScorer.registryToJson());
        assertEquals(51, rules.length());
        JSONObject first = rules.getJSONObject(0);
        assertEquals("bonus_folder_1", first.getString("id"));
        assertEquals("MAIN_BONUS", first.getString("target"));
        assertEquals(15, first.getInt("maxLength"));
        assertEquals(true, first.getBoolean("enabled"));
        assertFalse(rules.getJSONObject(50).has("maxLength"));
        assertEquals("SE", rules.getJSONObject(50).getString("type"));
    }

    @Test
    public void sortsByKeyWithIdTieBreak() throws Exception {
        List<Object> items = new ArrayList<>(Arrays.asList(
                new JSONObject("{\"id\": 3, \"name\": \"b\"}"),
                new JSONObject("{\"id\": 1, \"name\": \"b\"}"),
                new JSONObject("{\"id\": 2, \"name\": \"a\"}")));
        items.sort(new IdTieBreakComparator(new PrimaryComparator("name")));
        assertEquals(2, ((JSONObject) items.get(0)).getInt("id"));
        assertEquals(1, ((JSONObject) items.get(1)).getInt("id"));
        assertEquals(3, ((JSONObject) items.get(2)).getInt("id"));
    }
}

/*
 * Classifies a file along two axes, category (main or bonus) and se_type (se or nose), from its
 * trimmed lowercased file name and its parent path or folder name. classifyCategory and
 * classifySeType return a bare label: a config override wins if one is found, and otherwise fixed
 * keyword checks run in order and the first hit decides. buildResultJson instead sums rule weights
 * from the lazily built selector and reports each axis with confidence, score breakdown and
 * matched rules as JSON. registryToJson dumps the lazily built registry's rules.
 */
package app.bridge;

import app.lambdas.RuleInitializer;
import app.rules.CompiledRule;
import app.rules.MatchedRuleInfo;
import app.rules.Rule;
import app.rules.RuleRegistry;
import app.rules.RuleSelector;
import app.rules.RuleSnapshot;
import app.rules.RuleTarget;
import app.rules.Scope;
import app.server.AppServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规则评分引擎 (Rule Scorer Engine)
 *
 * 使用 RuleSelector + RuleRegistry 进行评分：
 * - category 类别评分（main score vs bonus score）
 * - se_type SE 类型评分（se score vs nose score）
 *
 * 分类结果序列化为 JSON。
 */
public abstract class RuleScorer {

    /**
     * Built once on its first getValue, since LazyKt.lazy synchronizes initialization by default;
     * registryToJson reads it as a RuleRegistry.
     */
    public static final Lazy ruleRegistry = LazyKt.lazy(new RuleInitializer(11));

    /**
     * Read by buildResultJson as a RuleSelector, whose registry's rulesByTarget supplies the rules
     * for each scoring axis.
     */
    public static final Lazy scorer = LazyKt.lazy(new RuleInitializer(12));

    /**
     * Decides by checks in a fixed order where the first hit returns, so a folder named bonus
     * yields bonus before any file name test runs; no rule weights or registry are involved here.
     */
    public static String classifyCategory(
            String fileName,
            String folderName,
            boolean isVideoFile,
            int videoCountInDir,
            String parentDirPath,
            String configOverridesJson) {
        // 1. config override (category)
        String override = AppServer.tryReadConfigOverride(fileName, folderName, configOverridesJson, "category");
        // A non-null override is returned as is and skips the keyword checks, so it need not be
        // main or bonus.
        if (override != null) return override;

        // 2. normalize
        String fileLower = StringsKt.trim(fileName).toString().toLowerCase(Locale.ROOT);
        // Only the file name is trimmed; Locale.ROOT keeps the lowercasing the same on every
        // device locale, so there is no Turkish dotless i, for example.
        String folderLower = folderName.toLowerCase(Locale.ROOT);

        String normalizedParent;
        // An empty parent path falls back to the lowercased folder name, so the segment checks
        // below then see just that one folder.
        if(parentDirPath.length() > 0)
            normalizedParent = parentDirPath.toLowerCase(Locale.ROOT);
        else
            normalizedParent = folderLower;

        // 目录名包含 特典 / bonus / 附赠 / dl，或父路径包含 特典voice / 特别视频 → bonus
        if(matchesKeyword(normalizedParent, folderName, folderLower, "\u7279\u5178", 15)
                || matchesKeyword(normalizedParent, folderName, folderLower, "bonus", 15)
                || matchesKeyword(normalizedParent, folderName, folderLower, "附赠", 15)
                || matchesKeyword(normalizedParent, folderName, folderLower, "dl", 10)
                || StringsKt.contains(normalizedParent, "特典voice", false)
                || StringsKt.contains(normalizedParent, "特别视频", false)) return "bonus";

        // 文件名包含 特典（但不是 特典会）→ bonus
        if(StringsKt.contains(fileLower, "特典", false) && !StringsKt.contains(fileLower, "特典会", false)) return "bonus";
        // The substring test only gates the regex. Because \b requires ex as its own word, "track
        // ex.mp3" and "ex-01" match while "index.mp3" and "ex_01" do not, since underscore is a
        // word character.
        if(StringsKt.contains(fileLower, "ex", false)) {
            Pattern pattern = Pattern.compile("\\bex\\b", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            if (pattern.matcher(fileLower).find())
                return "bonus";
        }

        // ss编号 / 自由谈话 / 访谈类 → bonus
        Pattern ssPattern = Pattern.compile("ss\\d+", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // The ss plus digits pattern is unanchored, so any name containing, for example, ss12
        // counts, even inside a longer word.
        if(ssPattern.matcher(fileLower).find()
                || StringsKt.contains(fileLower, "特典_语音", false)
                || StringsKt.contains(fileLower, "自由谈话", false)
                || StringsKt.contains(fileLower, "自由談話", false)
                || StringsKt.contains(fileLower, "自由話活", false)
                || StringsKt.contains(fileLower, "声优谈话", false)
                || StringsKt.contains(fileLower, "声优访谈", false)
                || StringsKt.contains(fileLower, "睡觉呼吸声", false)
                || StringsKt.contains(fileLower, "free talk", false)
                || StringsKt.contains(fileLower, "freetalk", false)
                || StringsKt.contains(fileLower, "自由访谈", false)
                || StringsKt.contains(fileLower, "出演者谈话", false)
        ) {
            return "bonus";
        }

        // extra / 倒计时 / 声优评论 → bonus
        Pattern extraPattern = Pattern.compile("\\bextra\\b", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // Unlike the ss and bo patterns, this one needs word boundaries: "extra.mp3" matches but
        // "extras" does not.
        if(extraPattern.matcher(fileLower).find()
                || StringsKt.contains(fileLower, "倒计时", false)
                || StringsKt.contains(fileLower, "声优评论", false)
        ) {
            return "bonus";
        }

        // bo编号 / 特别漫谈 → bonus
        Pattern boPattern = Pattern.compile("bo\\d+", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // Like the ss test, bo plus digits is matched anywhere in the name, for example "bo3" or
        // "_bo12_".
        if(boPattern.matcher(fileLower).find() || StringsKt.contains(fileLower, "特别漫谈", false)) {
            return "bonus";
        }

        // video count check in dir
        if (isVideoFile && 1 <= videoCountInDir && videoCountInDir < 4) {
            // This is reached only when no keyword hit. A video in a directory holding 1 to 3
            // videos is bonus, while 0, or 4 or more, fall through.
            return "bonus";
        }

        // weak match
        if (StringsKt.contains(normalizedParent, "本篇", false) || StringsKt.contains(normalizedParent, "正篇", false) || StringsKt.contains(normalizedParent, "本編", false)) return "main";
        // From here every path returns main, whether or not the parent path names a main section.
        if (StringsKt.contains(normalizedParent, "main", false)) return "main";

        // fallback: main
        return "main";

    }

    /** 路径任一段或目录名（长度不超过 maxLength）包含关键字时返回 true。 */
    public static boolean matchesKeyword(String normalizedParent, String folderName, String folderLower, String keyword, int maxLength) {
        // Splits the parent path on / and tests each segment of up to maxLength characters, so the
        // keyword counts only in short segments. With dl and 10, "middle" (6 characters) matches,
        // but a 19-character segment containing dl does not.
        List<String> parts = StringsKt.split(normalizedParent, new String[]{"/"}, false, 0);
        for (String part : parts) {
            if (part.length() <= maxLength && StringsKt.contains(part, keyword, false)) {
                return true;
            }
        }

        // Then tests the folder itself, capping folderName's length and searching its lowercased
        // copy; with an empty parent path the loop has already tested this same text.
        return folderName.length() <= maxLength && StringsKt.contains(folderLower, keyword, false);

    }

    /**
     * SE 类型分类
     *
     * NOSE：父路径或文件名包含 无se / 无水声 / 无音效 / no_se 等标记
     * SE：其余情况
     */
    public static String classifySeType(
            String fileName,
            String folderName,
            String parentDirPath,
            String configOverridesJson) {
        // 1. config override (se_type)
        String override = AppServer.tryReadConfigOverride(fileName, folderName, configOverridesJson, "se_type");
        // As in classifyCategory, a non-null override is returned unchecked and skips all markers.
        if (override != null) return override;

        // 2. Normalize
        String normalizedParent = parentDirPath.length() > 0 ? parentDirPath.toLowerCase(Locale.ROOT) : folderName.toLowerCase(Locale.ROOT);
        // The parent text and file name are prepared exactly as in classifyCategory, including the
        // folder fallback for an empty path.
        String normalizedFile = StringsKt.trim(fileName).toString().toLowerCase(Locale.ROOT);

        // 3. NOSE rules
        if (StringsKt.contains(normalizedParent, "无se", false) ||
                StringsKt.contains(normalizedParent, "无水声", false) ||
                StringsKt.contains(normalizedParent, "无音效", false) ||
                StringsKt.contains(normalizedParent, "no_se", false) ||
                StringsKt.contains(normalizedParent, "无效果音", false) ||
                StringsKt.contains(normalizedParent, "notse", false) ||
                StringsKt.contains(normalizedFile, "无se", false) ||
                StringsKt.contains(normalizedFile, "无水声", false) ||
                StringsKt.contains(normalizedFile, "无音效", false) ||
                StringsKt.contains(normalizedFile, "notse", false) ||
                StringsKt.contains(normalizedFile, "se無", false) ||
                StringsKt.contains(normalizedFile, "无sever", false) ||
                StringsKt.contains(normalizedFile, "无床的嘎吱声", false) ||
                StringsKt.contains(normalizedFile, "无环境音效", false) ||
                StringsKt.contains(normalizedFile, "no_se", false) ||
                StringsKt.contains(normalizedFile, "無se", false) ||
                StringsKt.contains(normalizedFile, "_无音效", false))
            return "nose";

        // 4. SE rules
        if (StringsKt.contains(normalizedParent, "有水声", false) || StringsKt.contains(normalizedParent, "有音效", false) ||
                StringsKt.contains(normalizedFile, "有水声", false) || StringsKt.contains(normalizedFile, "se有", false))
            return "se";

        // Every path past the nose markers returns se, so nose markers take priority: a name
        // containing both 无se and 有水声 is nose.
        if(StringsKt.contains(normalizedFile, "有se", false)) return "se";
        return "se";

    }

    /**
     * Scores both axes from registry rules, starting category at main 10 and bonus 0, and se_type
     * at se 10 and nose 0; each hit adds its weight to its side. With no hits the result is main
     * and se, each at confidence 100. No config override is consulted here.
     */
    public static String buildResultJson(
            int videoCountInDir,
            String fileName,
            String folderName,
            String parentDirPath,
            boolean isVideoFile) throws JSONException {

        // Resolving the lazy selector builds it on the first call.
        RuleSelector selector = (RuleSelector) scorer.getValue();
        String fileLower = StringsKt.trim(fileName).toString().toLowerCase(Locale.ROOT);
        String parentLower;
        if (parentDirPath.length() > 0) {
            parentLower = parentDirPath.toLowerCase(Locale.ROOT);
        } else {
            parentLower = folderName.toLowerCase(Locale.ROOT);
        }
        // A target absent from rulesByTarget means no rules, leaving only the base scores.
        List emptyRules = CollectionsKt.emptyList();

        // 分类（category）— 带分数
        List<CompiledRule> categoryRules = (List<CompiledRule>) selector.registry.rulesByTarget.get(RuleTarget.MAIN_BONUS);
        if (categoryRules == null) categoryRules = emptyRules;
        ArrayList<MatchedRuleInfo> categoryMatches = new ArrayList<>();
        int bonusScore = 0;
        int mainScore = 10;
        for (CompiledRule rule : categoryRules) {
            // A null text from pickMatchText skips the rule without adding a score or a record.
            String target = RuleSelector.pickMatchText(fileLower, parentLower, rule.scopes);
            if (target == null) continue;
            // A null result skips the rule; otherwise the returned text is reported as
            // matchedText.
            String matchedText = rule.matcher.matches(target);
            if (matchedText == null) continue;
            // 规则类型序号：0 = bonus，1 = main
            int ordinal = rule.ruleType.ordinal();
            if (ordinal == 0) {
                bonusScore += rule.weight;
            } else if (ordinal == 1) {
                mainScore += rule.weight;
            }
            // The hit is recorded whatever its ordinal, and only the first scope is reported;
            // first throws on an empty scopes list.
            categoryMatches.add(new MatchedRuleInfo(rule.ruleId, rule.weight, (Scope) CollectionsKt.first(rule.scopes), matchedText));
        }
        // 目录内只有 1~3 个视频时加 bonus 分
        if (isVideoFile && 1 <= videoCountInDir && videoCountInDir < 4) {
            // Worth 40 points, so with no rule hits, bonus 40 beats the base main 10.
            bonusScore += 40;
            // Recorded as a pseudo-rule with FILE_NAME scope so it appears among matchedRules.
            categoryMatches.add(new MatchedRuleInfo("heuristic_video_count", 40, Scope.FILE_NAME, "videoCount=" + videoCountInDir));
        }
        // Bonus must be strictly greater; equal scores give main.
        String category = bonusScore > mainScore ? "bonus" : "main";
        Map categoryBreakdown = MapsKt.mapOf(new Pair[]{new Pair("main", mainScore), new Pair("bonus", bonusScore)});
        int categoryTotal = mainScore + bonusScore;
        // Confidence is the margin as a percent of the total, passed to RangesKt.coerceIn with 0 and 100.
        // Main 10 and bonus 40 give |10-40|*100/50 = 60. The zero check avoids division by zero.
        int categoryConfidence = categoryTotal == 0 ? 0 : RangesKt.coerceIn(Math.abs(mainScore - bonusScore) * 100 / categoryTotal, 0, 100);
        // totalScore reports only the winning side's sum, not categoryTotal.
        int categoryScore = category.equals("bonus") ? bonusScore : mainScore;

        // SE 类型（带分数）
        List<CompiledRule> seRules = (List<CompiledRule>) selector.registry.rulesByTarget.get(RuleTarget.SE);
        // Same null handling as for the category rules.
        if (seRules == null) seRules = emptyRules;
        ArrayList<MatchedRuleInfo> seMatches = new ArrayList<>();
        int noseScore = 0;
        int seScore = 10;
        for (CompiledRule rule : seRules) {
            String target = RuleSelector.pickMatchText(fileLower, parentLower, rule.scopes);
            if (target == null) continue;
            String matchedText = rule.matcher.matches(target);
            if (matchedText == null) continue;
            // 规则类型序号：2 = nose，3 = se
            int ordinal = rule.ruleType.ordinal();
            if (ordinal == 2) {
                noseScore += rule.weight;
            } else if (ordinal == 3) {
                seScore += rule.weight;
            }
            seMatches.add(new MatchedRuleInfo(rule.ruleId, rule.weight, (Scope) CollectionsKt.first(rule.scopes), matchedText));
        }
        // Ties go to se. Se 10 against nose 10 gives se at confidence 0, while nose 30 gives nose
        // at |10-30|*100/40 = 50.
        String seType = noseScore > seScore ? "nose" : "se";
        Map seBreakdown = MapsKt.mapOf(new Pair[]{new Pair("se", seScore), new Pair("nose", noseScore)});
        int seTotal = seScore + noseScore;
        int seConfidence = seTotal == 0 ? 0 : RangesKt.coerceIn(Math.abs(seScore - noseScore) * 100 / seTotal, 0, 100);
        int seTypeScore = seType.equals("nose") ? noseScore : seScore;

        JSONObject result = new JSONObject();
        result.put("fileName", fileName);
        result.put("folderName", folderName);
        // parentPath is written only when a path was given, so readers must treat it as optional.
        if (parentDirPath.length() > 0) result.put("parentPath", parentDirPath);
        result.put("isVideo", isVideoFile);
        result.put("videoCountInDir", videoCountInDir);

        // category 带分数
        JSONObject categoryObj = new JSONObject();
        categoryObj.put("value", category);
        categoryObj.put("confidence", categoryConfidence);
        categoryObj.put("totalScore", categoryScore);
        // The breakdown map becomes a nested object with keys main and bonus.
        categoryObj.put("scoreBreakdown", new JSONObject(categoryBreakdown));
        JSONArray categoryMatchedRules = new JSONArray();
        for (MatchedRuleInfo rule : categoryMatches) {
            JSONObject ruleJson = new JSONObject();
            ruleJson.put("ruleId", rule.ruleId);
            ruleJson.put("weight", rule.weight);
            // Scope is serialized by its enum constant name.
            ruleJson.put("scope", rule.scope.name());
            ruleJson.put("matchedText", rule.matchedText);
            categoryMatchedRules.put(ruleJson);
        }
        categoryObj.put("matchedRules", categoryMatchedRules);
        result.put("category", categoryObj);

        // se_type 带分数
        JSONObject seTypeObj = new JSONObject();
        seTypeObj.put("value", seType);
        seTypeObj.put("confidence", seConfidence);
        seTypeObj.put("totalScore", seTypeScore);
        seTypeObj.put("scoreBreakdown", new JSONObject(seBreakdown));
        JSONArray seMatchedRules = new JSONArray();
        for (MatchedRuleInfo rule : seMatches) {
            JSONObject ruleJson = new JSONObject();
            ruleJson.put("ruleId", rule.ruleId);
            ruleJson.put("weight", rule.weight);
            ruleJson.put("scope", rule.scope.name());
            ruleJson.put("matchedText", rule.matchedText);
            seMatchedRules.put(ruleJson);
        }
        seTypeObj.put("matchedRules", seMatchedRules);
        result.put("seType", seTypeObj);

        return result.toString(2);

    }

    /**
     * Emits every registry rule, in the registry's iteration order, as a JSON object inside a
     * two-space indented array.
     */
    public static String registryToJson() throws JSONException {
        RuleRegistry registry = (RuleRegistry) ruleRegistry.getValue();
        JSONArray jsonArray = new JSONArray();
        Iterable<Rule> rules = registry.rules;
        // The snapshot list is presized to the rule count, or to 10 when rules is not a
        // Collection.
        ArrayList<RuleSnapshot> snapshots = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rules, 10));
        for (Rule rule : rules) {
            snapshots.add(new RuleSnapshot(rule.id, rule.type.name(), rule.target.name(), rule.pattern,
                    rule.matchMode.name(), rule.weight, rule.maxLength, rule.description));
        }

        for (RuleSnapshot snapshot : snapshots) {
            JSONObject ruleObj = new JSONObject();
            ruleObj.put("id", snapshot.id);
            ruleObj.put("type", snapshot.type);
            ruleObj.put("target", snapshot.target);
            ruleObj.put("pattern", snapshot.pattern);
            ruleObj.put("matchMode", snapshot.matchMode);
            ruleObj.put("weight", snapshot.weight);
            Integer maxLength = snapshot.maxLength;
            // maxLength is omitted rather than written when the rule has none.
            if (maxLength != null) ruleObj.put("maxLength", maxLength.intValue());
            ruleObj.put("description", snapshot.description);
            // enabled is written as true for every rule; nothing on the rule is read for it.
            ruleObj.put("enabled", true);
            jsonArray.put(ruleObj);
        }

        return jsonArray.toString(2);

    }

}

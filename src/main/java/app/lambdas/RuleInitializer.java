package app.lambdas;

import app.bridge.RuleScorer;
import app.rules.MatchMode;
import app.rules.Rule;
import app.rules.RuleRegistry;
import app.rules.RuleSelector;
import app.rules.RuleTarget;
import app.rules.RuleType;
import app.rules.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * 按 kind 区分的惰性初始化器：11 为内置规则的 RuleRegistry，12 为其上的 RuleSelector。
 */
public final class RuleInitializer implements Function0<Object> {
    public final int kind;

    public RuleInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 11:
                return new RuleRegistry(builtInRules());
            default:
                return new RuleSelector((RuleRegistry) RuleScorer.ruleRegistry.getValue());
        }
    }

    /**
     * 内置规则表：与 RuleScorer.classifyCategory / classifySeType 的关键字一一对应。
     * Main and se start at 10 and win ties; a bonus or nose hit (60) beats the base plus any two
     * main or se hits (20 each), as the first-hit order of the classify methods does.
     */
    public static List<Rule> builtInRules() {
        List<Rule> rules = new ArrayList<>();
        // category：目录段（长度受限）、父路径、文件名 → bonus；父路径 本篇 → main
        add(rules, "bonus_folder", RuleTarget.MAIN_BONUS, RuleType.BONUS, Scope.PARENT_PATH, MatchMode.CONTAINS, 60, 15,
                "目录段包含特典关键字", "\u7279\u5178", "bonus", "附赠");
        add(rules, "bonus_folder_dl", RuleTarget.MAIN_BONUS, RuleType.BONUS, Scope.PARENT_PATH, MatchMode.CONTAINS, 60, 10,
                "目录段包含 dl", "dl");
        add(rules, "bonus_parent", RuleTarget.MAIN_BONUS, RuleType.BONUS, Scope.PARENT_PATH, MatchMode.CONTAINS, 60, null,
                "父路径包含特典语音或特别视频", "特典voice", "特别视频");
        add(rules, "bonus_file_pattern", RuleTarget.MAIN_BONUS, RuleType.BONUS, Scope.FILE_NAME, MatchMode.REGEX, 60, null,
                "文件名匹配特典编号模式", "特典(?!会)", "\\bex\\b", "ss\\d+", "\\bextra\\b", "bo\\d+");
        add(rules, "bonus_file", RuleTarget.MAIN_BONUS, RuleType.BONUS, Scope.FILE_NAME, MatchMode.CONTAINS, 60, null,
                "文件名包含特典内容关键字", "特典_语音", "自由谈话", "自由談話", "自由話活", "声优谈话", "声优访谈", "睡觉呼吸声",
                "free talk", "freetalk", "自由访谈", "出演者谈话", "倒计时", "声优评论", "特别漫谈");
        add(rules, "main_parent", RuleTarget.MAIN_BONUS, RuleType.MAIN, Scope.PARENT_PATH, MatchMode.CONTAINS, 20, null,
                "父路径包含本篇关键字", "本篇", "正篇", "本編", "main");
        // se_type：无 SE 标记 → nose；有 SE 标记 → se
        add(rules, "nose_parent", RuleTarget.SE, RuleType.NOSE, Scope.PARENT_PATH, MatchMode.CONTAINS, 60, null,
                "父路径包含无 SE 标记", "无se", "无水声", "无音效", "no_se", "无效果音", "notse");
        add(rules, "nose_file", RuleTarget.SE, RuleType.NOSE, Scope.FILE_NAME, MatchMode.CONTAINS, 60, null,
                "文件名包含无 SE 标记", "无se", "无水声", "无音效", "notse", "se無", "无sever", "无床的嘎吱声", "无环境音效",
                "no_se", "無se", "_无音效");
        add(rules, "se_parent", RuleTarget.SE, RuleType.SE, Scope.PARENT_PATH, MatchMode.CONTAINS, 20, null,
                "父路径包含有 SE 标记", "有水声", "有音效");
        add(rules, "se_file", RuleTarget.SE, RuleType.SE, Scope.FILE_NAME, MatchMode.CONTAINS, 20, null,
                "文件名包含有 SE 标记", "有水声", "se有", "有se");
        return rules;
    }

    private static void add(List<Rule> rules, String idPrefix, RuleTarget target, RuleType type, Scope scope,
            MatchMode matchMode, int weight, Integer maxLength, String description, String... patterns) {
        for (int i = 0; i < patterns.length; i++) {
            rules.add(new Rule(idPrefix + "_" + (i + 1), target, type, 0, Arrays.asList(scope), patterns[i], matchMode,
                    weight, maxLength, description + "：" + patterns[i], 0));
        }
    }
}

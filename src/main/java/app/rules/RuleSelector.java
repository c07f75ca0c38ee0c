/*
 * Holds a RuleRegistry and provides the static pickMatchText, which chooses the text a rule's
 * matcher is applied to.
 */
package app.rules;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * 规则选择工具——给定“文件名/文件夹名”两段候选文本和 {@code scopes} 优先级，
 * 选出真正用于匹配的字符串。
 *
 * <strong>scope 优先级语义</strong>（按 {@code scopes} 列表先后判定）：
 *
 * <ul>
 *   <li>{@link Scope#FILE_NAME} —— 文件名非空时命中</li>
 *   <li>{@link Scope#FOLDER_NAME} —— 文件夹名非空时命中</li>
 *   <li>{@link Scope#PARENT_PATH} —— 文件夹名非空时命中</li>
 * </ul>
 *
 * <p>均未命中时返回 null。
 */
final public class RuleSelector {
    public final RuleRegistry registry;

    public RuleSelector(RuleRegistry registry) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        this.registry = registry;
    }

    public static String pickMatchText(
            String fileName,
            String folderName,
            List<Scope> scopes
    ) {
        // Example: with scopes [FILE_NAME, FOLDER_NAME], an empty file name and folder name x, the
        // result is x. If both names are empty or the scope list is empty, the result is null.
        // Both names must be non-null because length is read.
        for (Scope scope : scopes) {
            switch (scope) {
                case FILE_NAME:
                    if (fileName.length() > 0) return fileName;
                    break;
                case FOLDER_NAME:
                    if (folderName.length() > 0) return folderName;
                    break;
                case PARENT_PATH:
                    if (folderName.length() > 0) return folderName;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return null;
    }
}

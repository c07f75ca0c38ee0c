/*
 * Orders JSONObjects by the value under one key, so a list of metadata objects can be sorted by
 * any field.
 */
package app.bridge;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * 按 key 比较两个 JSON 条目：两边都是数字时按数值，否则按字符串；缺少 key 的排在前面。
 */
public final class JsonKeyComparator implements Comparator {
    public final String key;

    public JsonKeyComparator(String key) {
        this.key = key;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Object a = ((JSONObject) o1).opt(key);
        Object b = ((JSONObject) o2).opt(key);
        // Both numeric: compared as doubles, so 2 sorts before 10.
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Mixed or text values compare as strings, so a number 10 against the text "9" gives "10"
        // before "9"; a missing key yields null, which compareValues puts first.
        return kotlin.comparisons.ComparisonsKt.compareValues(a == null ? null : a.toString(), b == null ? null : b.toString());
    }
}

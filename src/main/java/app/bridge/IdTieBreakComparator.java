/*
 * Orders JSONObject items by the wrapped comparator and, only when it reports a tie, by each
 * object's integer id field, where a missing id counts as 0.
 */
package app.bridge;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class IdTieBreakComparator implements Comparator {
    public final JsonKeyComparator delegate;

    public IdTieBreakComparator(JsonKeyComparator delegate) { super(); this.delegate = delegate; }

    @Override
    public final int compare(Object o1, Object o2) {
        int primary = delegate.compare(o1, o2);
        if (primary != 0) return primary;

        // 相同时按 id 比较
        return Intrinsics.compare(((JSONObject) o1).optInt("id", 0), ((JSONObject) o2).optInt("id", 0));
    }
}

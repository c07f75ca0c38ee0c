// Stands in for Kotlin's CollectionsKt.first under its shortened name; hands on to kotlin-stdlib.
package U5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    private i_2() {}

    public static Object X(List list) {
        return CollectionsKt.first(list);
    }

    /** joinToString with the prefix, postfix, limit and truncation left at their defaults where null. */
    public static String a0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            g6.l_2 transform, int defaultsMask) {
        return collections.CollectionUtils.joinToString(items, separator, prefix, postfix,
                transform == null ? null : item -> (CharSequence) transform.a(item), defaultsMask);
    }

    public static Object c0(List list) {
        return CollectionsKt.last(list);
    }
}

// Stands in for Kotlin's CollectionsKt helpers (joinToString, sortedWith) under the name the code uses; the same helpers
// as collections.CollectionUtils; hands on to kotlin-stdlib.
package app.collections;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils extends collections.CollectionUtils {
    private CollectionUtils() {}

    /** sortedWith, comparator first. */
    public static List sortedWith(Comparator comparator, Iterable items) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}

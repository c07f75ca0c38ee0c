// Stands in for Kotlin's collectionSizeOrDefault under its shortened name; hands on to kotlin-stdlib.
package U5;

import kotlin.collections.CollectionsKt;

public final class k_2 {
    private k_2() {}

    public static int T(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}

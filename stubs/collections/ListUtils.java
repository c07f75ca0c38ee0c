package collections;

import java.util.Collection;

/** Stand-in for Kotlin's collectionSizeOrDefault under another name. */
public final class ListUtils {
    private ListUtils() {
    }

    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }

    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return sizeOrDefault(items, defaultSize);
    }
}

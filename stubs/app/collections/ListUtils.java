// Stands in for Kotlin's collectionSizeOrDefault under the name the code uses; the same helper as collections.ListUtils.
package app.collections;

public final class ListUtils extends collections.ListUtils {
    private ListUtils() {}
}

// Stands in for Kotlin's MapsKt.mapCapacity under the name the code uses; hands on to kotlin-stdlib.
package app.collections;

import kotlin.collections.MapsKt;

public final class MapUtils {
    private MapUtils() {}

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}

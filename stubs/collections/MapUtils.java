package collections;

import core.ValuePair;
import java.util.Map;

/** Stand-in for Kotlin's MapsKt (mapOf) under another name; hands on to kotlin-stdlib through maps.MapUtils. */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map mapOf(ValuePair... pairs) {
        return maps.MapUtils.mapOf(pairs);
    }

    public static Map mapOfPairs(ValuePair[] pairs) {
        return maps.MapUtils.mapOf(pairs);
    }

    public static Map mapOfPair(ValuePair pair) {
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(pair.first, pair.second));
    }
}

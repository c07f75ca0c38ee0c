package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

/** Stand-in for Kotlin's Array.asList under another name; hands on to kotlin-stdlib. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List asList(Object[] elements) {
        return ArraysKt.asList(elements);
    }
}

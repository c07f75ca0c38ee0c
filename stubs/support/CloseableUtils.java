package support;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Stand-in for Kotlin's setOf under another name; hands on to kotlin-stdlib. */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}

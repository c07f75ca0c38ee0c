package maps;

import java.util.Map;
import kotlin.collections.MapsKt;

/** Stand-in for Kotlin's EmptyMap object under another name; hands on to kotlin-stdlib. */
public final class EmptyMap {
    public static final Map INSTANCE = MapsKt.emptyMap();

    private EmptyMap() {
    }
}

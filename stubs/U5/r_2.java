// Stands in for Kotlin's EmptyMap under its shortened name; hands on to kotlin-stdlib.
package U5;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class r_2 {
    public static final Map B = MapsKt.emptyMap();

    private r_2() {
    }
}

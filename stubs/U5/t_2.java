// Stands in for Kotlin's MapsKt.mapOf(vararg pairs) under its shortened name; hands on to kotlin-stdlib.
package U5;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class t_2 {
    private t_2() {}

    public static Map o0(T5.e_2[] pairs) {
        kotlin.Pair[] kotlinPairs = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kotlinPairs[i] = new kotlin.Pair(pairs[i].a, pairs[i].b);
        }
        return MapsKt.mapOf(kotlinPairs);
    }
}

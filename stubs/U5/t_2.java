// Stands in for Kotlin's MapsKt.mapOf(vararg pairs) under its shortened name; hands on to kotlin-stdlib through maps.MapUtils.
package U5;

import java.util.Map;

public final class t_2 {
    private t_2() {}

    public static Map o0(T5.e_2[] pairs) {
        return maps.MapUtils.mapOf(pairs);
    }
}

// Stands in for Kotlin's CollectionsKt.first under its shortened name; hands on to kotlin-stdlib.
package U5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    private i_2() {}

    public static Object X(List list) {
        return CollectionsKt.first(list);
    }
}

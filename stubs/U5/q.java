// Stands in for Kotlin's EmptyList under its shortened name; hands on to kotlin-stdlib.
package U5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q {
    public static final List B = CollectionsKt.emptyList();

    private q() {}
}

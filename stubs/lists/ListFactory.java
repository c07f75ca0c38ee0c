package lists;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stand-in for Kotlin's CollectionsKt.listOf under another name; hands on to kotlin-stdlib. */
public final class ListFactory {
    private ListFactory() {
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}

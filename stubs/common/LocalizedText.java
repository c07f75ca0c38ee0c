package common;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stand-in for Kotlin's listOf(element) under another name; hands on to kotlin-stdlib. */
public final class LocalizedText {
    private LocalizedText() {
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}

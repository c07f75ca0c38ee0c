// Stands in for Kotlin's Intrinsics; b is areEqual.
package h6;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {
    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}

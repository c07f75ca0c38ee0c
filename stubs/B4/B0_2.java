// Stands in, under a shortened name, for Kotlin's compareValues on ints (Intrinsics.compare), handing on to
// kotlin-stdlib.
package B4;

import kotlin.jvm.internal.Intrinsics;

public final class B0_2 {
    private B0_2() {
    }

    public static int i(int a, int b) {
        return Intrinsics.compare(a, b);
    }
}

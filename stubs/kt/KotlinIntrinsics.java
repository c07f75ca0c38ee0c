package kt;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for Kotlin's Intrinsics under another name; hands on to kotlin-stdlib. */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}

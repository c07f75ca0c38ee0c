package math;

import kotlin.ranges.RangesKt;

/** Stand-in for Kotlin's RangesKt.coerceIn under another name; hands on to kotlin-stdlib. */
public final class Ranges {
    private Ranges() {
    }

    public static float clamp(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}

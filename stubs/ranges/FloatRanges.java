package ranges;

import kotlin.ranges.RangesKt;

/** Stand-in for Kotlin's RangesKt (coerceIn) under another name; hands on to kotlin-stdlib. */
public final class FloatRanges {
    private FloatRanges() {
    }

    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}

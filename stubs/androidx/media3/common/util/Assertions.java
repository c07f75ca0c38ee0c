// Stands in for Media3's Assertions: argument and state checks that throw on a false condition; hands on to Guava.
package androidx.media3.common.util;

import com.google.common.base.Preconditions;

public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }
}

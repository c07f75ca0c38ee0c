// Stands in for Media3's Assertions; hands on to Guava.
package util;

import com.google.common.base.Preconditions;

public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }
}

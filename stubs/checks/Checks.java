package checks;

import com.google.common.base.Preconditions;

/** Stand-in for Play services' Preconditions.checkArgument with a message; hands on to Guava's. */
public final class Checks {
    private Checks() {
    }

    public static void require(String message, boolean condition) {
        Preconditions.checkArgument(condition, message);
    }
}

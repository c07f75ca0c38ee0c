// Stands in for Media3's Assertions under its shortened name: A is checkState.
package D3;

import common.Checks;

public final class a_2 extends Checks {
    public static void A(boolean expression) {
        checkState(expression);
    }
}

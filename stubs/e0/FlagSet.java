// Stands in for Media3's FlagSet.Builder: the event flags a listener was sent during one iteration.
package e0;

import java.util.BitSet;

public final class FlagSet {
    private final BitSet flags = new BitSet();

    public void a(int flag) {
        flags.set(flag);
    }
}

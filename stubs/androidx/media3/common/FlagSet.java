// Stands in for Media3's FlagSet; its Builder gathers the event flags a listener was sent during one iteration.
package androidx.media3.common;

import java.util.BitSet;

public final class FlagSet {
    public static final class Builder {
        private final BitSet flags = new BitSet();

        public void add(int flag) {
            flags.set(flag);
        }
    }
}

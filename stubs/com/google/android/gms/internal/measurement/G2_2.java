// Stands in for Play-services measurement's phenotype flag factory: builds each flag once and caches it by slot.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class G2_2 {
    /** Flags built so far, one per slot. */
    public final AtomicReferenceArray<h6_2> C;
    /** The flag store the flags read. */
    public final P2_2 D;

    public G2_2(P2_2 store, int slots) {
        this.C = new AtomicReferenceArray<h6_2>(slots);
        this.D = store;
    }

    public h6_2 g(long defaultValue, int slot, String name) {
        return flag(slot, name, defaultValue);
    }

    public h6_2 b(int slot, String name, boolean defaultValue) {
        return flag(slot, name, defaultValue);
    }

    public h6_2 i(String name, int slot, String defaultValue) {
        return flag(slot, name, defaultValue);
    }

    private h6_2 flag(int slot, String name, Object defaultValue) {
        h6_2 flag = C.get(slot);
        if (flag == null) {
            C.compareAndSet(slot, null, new h6_2(name, D.C, defaultValue));
            flag = C.get(slot);
        }
        return flag;
    }
}

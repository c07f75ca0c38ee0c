// Stands in for Play-services measurement's phenotype flag factory: builds each flag once and caches it by slot.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReferenceArray;

import source.ValueSource;

public final class G2_2 {
    /** Flags built so far, one per slot. */
    public final Object C;
    /** The flag store (a P2_2) the flags read. */
    public final Object D;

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

    @SuppressWarnings("unchecked")
    private h6_2 flag(int slot, String name, Object defaultValue) {
        AtomicReferenceArray<h6_2> flags = (AtomicReferenceArray<h6_2>) C;
        h6_2 flag = flags.get(slot);
        if (flag == null) {
            flags.compareAndSet(slot, null, new h6_2(name, (ValueSource) ((P2_2) D).C, defaultValue));
            flag = flags.get(slot);
        }
        return flag;
    }
}

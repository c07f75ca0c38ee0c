// Stands in for Play-services measurement's phenotype flag factory: builds each flag once and caches it by slot.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class FlagFactory {
    /** Flags built so far, one per slot. */
    public final AtomicReferenceArray<PhenotypeFlag> flags;
    /** The flag store the flags read. */
    public final FlagStore store;

    public FlagFactory(FlagStore store, int slots) {
        this.flags = new AtomicReferenceArray<PhenotypeFlag>(slots);
        this.store = store;
    }

    public PhenotypeFlag longFlag(long defaultValue, int slot, String name) {
        return flag(slot, name, defaultValue);
    }

    public PhenotypeFlag booleanFlag(int slot, String name, boolean defaultValue) {
        return flag(slot, name, defaultValue);
    }

    public PhenotypeFlag stringFlag(String name, int slot, String defaultValue) {
        return flag(slot, name, defaultValue);
    }

    private PhenotypeFlag flag(int slot, String name, Object defaultValue) {
        PhenotypeFlag flag = flags.get(slot);
        if (flag == null) {
            flags.compareAndSet(slot, null, new PhenotypeFlag(name, store.source, defaultValue));
            flag = flags.get(slot);
        }
        return flag;
    }
}

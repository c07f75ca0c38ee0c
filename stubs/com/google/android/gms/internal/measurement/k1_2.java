// Stands in for a Play-services measurement flag holder: a long flag, read from the shared flag store.
package com.google.android.gms.internal.measurement;

public final class k1_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.k1_2.a", FlagStore.SHARED.source, 0L);
}

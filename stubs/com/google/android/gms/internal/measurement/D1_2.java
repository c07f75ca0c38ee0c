// Stands in for a Play-services measurement flag holder: boolean feature flags, read from the shared flag store.
package com.google.android.gms.internal.measurement;

public final class D1_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.D1_2.a", FlagStore.SHARED.source, true);
    public static final PhenotypeFlag b = new PhenotypeFlag("measurement.D1_2.b", FlagStore.SHARED.source, true);
    public static final PhenotypeFlag c = new PhenotypeFlag("measurement.D1_2.c", FlagStore.SHARED.source, true);
}

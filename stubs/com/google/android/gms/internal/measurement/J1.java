// Stands in for a Play-services measurement flag holder: boolean feature flags, read from the shared flag store.
package com.google.android.gms.internal.measurement;

public final class J1 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.J1.a", FlagStore.SHARED.source, true);
    public static final PhenotypeFlag b = new PhenotypeFlag("measurement.J1.b", FlagStore.SHARED.source, true);
}

// Stands in for a Play-services measurement flag holder: boolean feature flags, read from the shared flag store.
package com.google.android.gms.internal.measurement;

public final class l2_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.l2_2.a", FlagStore.SHARED.source, true);
}

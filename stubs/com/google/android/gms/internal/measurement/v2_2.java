// Stands in for a Play-services measurement flag holder: boolean feature flags, read from the shared flag store.
package com.google.android.gms.internal.measurement;

public final class v2_2 {
    public static final h6_2 a = new h6_2("measurement.v2_2.a", P2_2.SHARED.C, true);
}

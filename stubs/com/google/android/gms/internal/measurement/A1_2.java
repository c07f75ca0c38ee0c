// Stands in for a Play-services measurement flag holder: boolean feature flags, read from the shared flag store.
package com.google.android.gms.internal.measurement;

public final class A1_2 {
    public static final h6_2 a = new h6_2("measurement.A1_2.a", P2_2.SHARED.C, true);
    public static final h6_2 b = new h6_2("measurement.A1_2.b", P2_2.SHARED.C, true);
}

// Stands in for a Play-services measurement flag holder: a long flag, read from the shared flag store.
package com.google.android.gms.internal.measurement;

public final class k1_2 {
    public static final h6_2 a = new h6_2("measurement.k1_2.a", P2_2.SHARED.C, 0L);
}

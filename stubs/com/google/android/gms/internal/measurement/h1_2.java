// Stands in for one of Play-services measurement's phenotype flag factories.
package com.google.android.gms.internal.measurement;

public final class h1_2 {
    public static final G2_2 a = new G2_2(P2_2.SHARED, 83);
}

// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (L1_2).
package com.google.android.gms.internal.measurement;

public final class K1_2 {
    public static final K1_2 INSTANCE = new K1_2();

    public final InstanceHolder supplier = new InstanceHolder(new L1_2());
}

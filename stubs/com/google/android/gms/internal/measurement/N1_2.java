// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (P1).
package com.google.android.gms.internal.measurement;

public final class N1_2 {
    public static final N1_2 INSTANCE = new N1_2();

    public final InstanceHolder supplier = new InstanceHolder(new P1());
}

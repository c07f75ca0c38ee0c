// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (z1_2).
package com.google.android.gms.internal.measurement;

public final class y1_2 {
    public static final y1_2 INSTANCE = new y1_2();

    public final InstanceHolder supplier = new InstanceHolder(new z1_2());
}

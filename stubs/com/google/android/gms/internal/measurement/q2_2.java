// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (r2_2).
package com.google.android.gms.internal.measurement;

public final class q2_2 {
    public static final q2_2 INSTANCE = new q2_2();

    public final InstanceHolder supplier = new InstanceHolder(new r2_2());
}

// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (u2_2).
package com.google.android.gms.internal.measurement;

public final class t2_2 {
    public static final t2_2 INSTANCE = new t2_2();

    public final InstanceHolder supplier = new InstanceHolder(new u2_2());
}

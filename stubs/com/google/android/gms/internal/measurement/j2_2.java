// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (k2_2).
package com.google.android.gms.internal.measurement;

public final class j2_2 {
    public static final j2_2 INSTANCE = new j2_2();

    public final InstanceHolder supplier = new InstanceHolder(new k2_2());
}

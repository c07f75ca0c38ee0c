// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (h2).
package com.google.android.gms.internal.measurement;

public final class g2_2 {
    public static final g2_2 INSTANCE = new g2_2();

    public final InstanceHolder supplier = new InstanceHolder(new h2());
}

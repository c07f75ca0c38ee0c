// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (I1_2).
package com.google.android.gms.internal.measurement;

public final class H1_2 {
    public static final H1_2 INSTANCE = new H1_2();

    public final InstanceHolder supplier = new InstanceHolder(new I1_2());
}

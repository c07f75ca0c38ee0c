// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (Y1_2).
package com.google.android.gms.internal.measurement;

public final class X1_2 {
    public static final X1_2 INSTANCE = new X1_2();

    public final InstanceHolder supplier = new InstanceHolder(new Y1_2());
}

// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (C1_2).
package com.google.android.gms.internal.measurement;

public final class B1_2 {
    public static final B1_2 INSTANCE = new B1_2();

    public final InstanceHolder supplier = new InstanceHolder(new C1_2());
}

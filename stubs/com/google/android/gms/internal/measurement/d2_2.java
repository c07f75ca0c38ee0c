// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (e2_2).
package com.google.android.gms.internal.measurement;

public final class d2_2 {
    public static final d2_2 INSTANCE = new d2_2();

    public final InstanceHolder supplier = new InstanceHolder(new e2_2());
}

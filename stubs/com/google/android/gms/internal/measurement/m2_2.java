// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (n2_2).
package com.google.android.gms.internal.measurement;

public final class m2_2 {
    public static final m2_2 INSTANCE = new m2_2();

    public final InstanceHolder supplier = new InstanceHolder(new n2_2());
}

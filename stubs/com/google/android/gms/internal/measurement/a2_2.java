// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (b2_2).
package com.google.android.gms.internal.measurement;

public final class a2_2 {
    public static final a2_2 INSTANCE = new a2_2();

    public final InstanceHolder supplier = new InstanceHolder(new b2_2());
}

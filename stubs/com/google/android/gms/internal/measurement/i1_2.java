// Stands in for a Play-services measurement flag group: holds the supplier of its flags object (j1_2).
package com.google.android.gms.internal.measurement;

public final class i1_2 {
    public static final i1_2 INSTANCE = new i1_2();

    public final InstanceHolder supplier = new InstanceHolder(new j1_2());
}

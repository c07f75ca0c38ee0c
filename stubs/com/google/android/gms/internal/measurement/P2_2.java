// Stands in for Play-services measurement's phenotype flag store context: holds the value source its flags read.
package com.google.android.gms.internal.measurement;

import source.ValueSource;

public final class P2_2 {
    /** The one flag store every measurement flag reads. */
    public static final P2_2 SHARED = new P2_2(new ValueSource());

    public final ValueSource C;

    public P2_2(ValueSource source) {
        this.C = source;
    }
}

// Stands in for Play-services measurement's phenotype flag store context: holds the value source its flags read.
package com.google.android.gms.internal.measurement;

public final class FlagStore {
    /** The one flag store every measurement flag reads. */
    public static final FlagStore SHARED = new FlagStore(new ValueSource());

    public final ValueSource source;

    public FlagStore(ValueSource source) {
        this.source = source;
    }
}

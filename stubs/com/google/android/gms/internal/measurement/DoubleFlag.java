// Stands in for Play-services measurement's double-valued phenotype flag.
package com.google.android.gms.internal.measurement;

public final class DoubleFlag extends PhenotypeFlag {
    public DoubleFlag(String name, ValueSource source) {
        super(name, source, -1.0d);
    }
}

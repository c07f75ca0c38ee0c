// Stands in for Play-services measurement's double-valued phenotype flag.
package com.google.android.gms.internal.measurement;

import source.ValueSource;

public final class e6_2 extends h6_2 {
    public e6_2(String name, ValueSource source) {
        super(name, source, -1.0d);
    }
}

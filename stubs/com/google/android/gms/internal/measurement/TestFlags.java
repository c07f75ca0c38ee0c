// Stands in for one of Play-services measurement's phenotype flag factories.
package com.google.android.gms.internal.measurement;

public final class TestFlags {
    public static final FlagFactory FACTORY = new FlagFactory(FlagStore.SHARED, 3);
}

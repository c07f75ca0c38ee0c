// Stands in for one of Play-services measurement's flag-group suppliers: supplies its flag factory once it is first asked.
package com.google.android.gms.internal.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class AttributionFlagsSupplier {
    public static final Supplier<FlagFactory> SUPPLIER = Suppliers.memoize(() -> AttributionFlags.FACTORY);
}

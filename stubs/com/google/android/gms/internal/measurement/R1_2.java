// Stands in for one of Play-services measurement's flag-group suppliers: supplies its flag factory once it is first asked.
package com.google.android.gms.internal.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class R1_2 {
    public static final Supplier<G2_2> C = Suppliers.memoize(() -> T1_2.a);
}

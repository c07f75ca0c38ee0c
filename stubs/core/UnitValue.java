// Stands in for kotlin.Unit under another name; hands on to kotlin-stdlib.
package core;

import kotlin.Unit;

public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}

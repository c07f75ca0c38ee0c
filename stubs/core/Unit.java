// Stands in for kotlin.Unit under the name the code uses; INSTANCE is kotlin-stdlib's Unit.
package core;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}

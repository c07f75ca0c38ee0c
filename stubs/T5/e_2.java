// Stands in for kotlin.Pair under its shortened name; the same type as core.Pair.
package T5;

public final class e_2 extends core.Pair {
    public e_2(Object first, Object second) {
        super(first, second);
    }
}

// Stands in for kotlin.Pair under another name; the same type as core.Pair.
package core;

public class ValuePair extends core.Pair {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}

// Stands in for kotlin.Pair under another name; the same type as core.Pair.
package lang;

public class Pair extends core.Pair {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}

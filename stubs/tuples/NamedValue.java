package tuples;

/** Stand-in for Kotlin's Pair under another name; the same type as core.Pair. */
public final class NamedValue extends core.Pair {
    public NamedValue(Object first, Object second) {
        super(first, second);
    }
}

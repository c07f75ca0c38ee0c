package h6;

/** Stand-in for Kotlin's Ref.IntRef under its shortened name: a mutable int shared with a lambda. */
public final class q {
    public int element;
}

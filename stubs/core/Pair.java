// Stands in for kotlin.Pair under the name the code uses: two values, first and second.
package core;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

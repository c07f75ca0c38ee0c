// Stands in for Media3's BaseRenderer under its shortened name: C is its state (0 disabled, 1 enabled, 2 started).
package i0;

public final class b_2 {
    public int C;
}

// Stands in for Media3's ListenerSet.ListenerHolder: a listener (a), the flags sent to it (b), whether it was sent an
// event (c) and whether it was released (d).
package e0;

public class l_2 {
    public final Object a;
    public FlagSet b = new FlagSet();
    public boolean c;
    public boolean d;

    public l_2(Object listener) {
        this.a = listener;
    }
}

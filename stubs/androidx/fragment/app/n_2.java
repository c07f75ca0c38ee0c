// Stands in for androidx.fragment's transition effect under its shortened name: o = isPop.
package androidx.fragment.app;

public class n_2 {
    public final boolean o;

    public n_2(boolean isPop) {
        this.o = isPop;
    }
}

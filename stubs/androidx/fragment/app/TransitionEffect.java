// Stands in for androidx.fragment's transition effect: whether it is a pop.
package androidx.fragment.app;

public class TransitionEffect {
    public final boolean isPop;

    public TransitionEffect(boolean isPop) {
        this.isPop = isPop;
    }
}

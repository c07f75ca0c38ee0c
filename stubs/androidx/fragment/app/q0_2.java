// Stands in for androidx.fragment's FragmentTransition under its shortened name: a = the platform implementation.
package androidx.fragment.app;

public final class q0_2 {
    public static final v0_2 a = new v0_2();

    private q0_2() {
    }
}

// Stands in for androidx.fragment's FragmentTransition: PLATFORM_IMPL is the platform implementation.
package androidx.fragment.app;

public final class FragmentTransition {
    public static final FragmentTransitionImpl PLATFORM_IMPL = new FragmentTransitionImpl();

    private FragmentTransition() {
    }
}

// Stands in for androidx.fragment's FragmentTransitionImpl.
package androidx.fragment.app;

public class FragmentTransitionImpl {
}

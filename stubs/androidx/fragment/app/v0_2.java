// Stands in for androidx.fragment's FragmentTransitionImpl under its shortened name.
package androidx.fragment.app;

public class v0_2 {
}

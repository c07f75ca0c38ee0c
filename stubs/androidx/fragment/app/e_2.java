// Stands in for androidx.fragment's animation effect under its shortened name: c = its animation info.
package androidx.fragment.app;

public class e_2 {
    public final AnimationInfo c;

    public e_2(AnimationInfo info) {
        this.c = info;
    }
}

// Stands in for androidx.fragment's special-effects animation info: a = its operation.
package androidx.fragment.app;

public class AnimationInfo {
    public final C0_2 a;

    public AnimationInfo(C0_2 operation) {
        this.a = operation;
    }
}

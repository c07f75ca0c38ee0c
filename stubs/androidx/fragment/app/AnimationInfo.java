// Stands in for androidx.fragment's special-effects animation info: its operation.
package androidx.fragment.app;

public class AnimationInfo {
    public final SpecialEffectsController.Operation operation;

    public AnimationInfo(SpecialEffectsController.Operation operation) {
        this.operation = operation;
    }
}

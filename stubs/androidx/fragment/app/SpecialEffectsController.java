// Stands in for androidx.fragment's SpecialEffectsController, for its Operation: its fragment, and completeEffect; the
// operation is complete once its last effect completes.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public final class SpecialEffectsController {
    private SpecialEffectsController() {
    }

    public static class Operation {
        public final Fragment fragment;
        public final List<AnimationEffect> effects = new ArrayList<>();
        public boolean complete;

        public Operation(Fragment fragment) {
            this.fragment = fragment;
        }

        public void addEffect(AnimationEffect effect) {
            effects.add(effect);
        }

        public void completeEffect(AnimationEffect effect) {
            if (effects.remove(effect) && effects.isEmpty()) {
                complete = true;
            }
        }
    }
}

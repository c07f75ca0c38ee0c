// Stands in for androidx.fragment's SpecialEffectsController.Operation under its shortened name: c = its fragment,
// c(effect) = completeEffect; the operation is complete once its last effect completes.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class C0_2 {
    public final G_2 c;
    public final List<e_2> effects = new ArrayList<>();
    public boolean complete;

    public C0_2(G_2 fragment) {
        this.c = fragment;
    }

    public void addEffect(e_2 effect) {
        effects.add(effect);
    }

    public void c(e_2 effect) {
        if (effects.remove(effect) && effects.isEmpty()) {
            complete = true;
        }
    }
}

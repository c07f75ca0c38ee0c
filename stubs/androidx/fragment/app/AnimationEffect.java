// Stands in for androidx.fragment's animation effect: its animation info.
package androidx.fragment.app;

public class AnimationEffect {
    public final AnimationInfo animationInfo;

    public AnimationEffect(AnimationInfo info) {
        this.animationInfo = info;
    }
}

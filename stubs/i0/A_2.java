// Stands in for Media3's stream-volume state update under its shortened name: the new state is the volume it carries.
package i0;

import player.PlaybackEvent;

public final class A_2 implements PlaybackEvent {
    private final int value;

    public A_2(int value) {
        this.value = value;
    }

    @Override
    public Object apply(Object state) {
        return value;
    }
}

// Stands in for Media3's stream-volume state update: the new state is the volume it carries.
package androidx.media3.exoplayer;

import player.PlaybackEvent;

public final class StreamVolumeUpdate implements PlaybackEvent {
    private final int value;

    public StreamVolumeUpdate(int value) {
        this.value = value;
    }

    @Override
    public Object apply(Object state) {
        return value;
    }
}

// Stands in for Media3's StreamVolumeManager as a stream-volume change is posted with it: its listener (the player's
// component listener).
package androidx.media3.exoplayer;

public final class StreamVolumeManager {
    public final Object listener;

    public StreamVolumeManager(Object listener) {
        this.listener = listener;
    }
}

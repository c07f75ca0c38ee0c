// Stands in for Media3's AudioSink.Listener as told of a released AudioTrack.
package audio;

public interface ReleaseListener {
    void onAudioTrackReleased();
}

package playback;

/** Told by the playback service whenever the playing state changes. */
public interface PlayStateListener {
    void onPlayStateChanged(boolean playing);
}

// Stands in for Media3's notice that an AudioTrack was released, run on the listener's handler; a null listener is skipped.
package runnables;

import audio.ReleaseListener;

public final class DispatchTask implements Runnable {
    private final ReleaseListener listener;

    public DispatchTask(int kind, ReleaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAudioTrackReleased();
        }
    }
}

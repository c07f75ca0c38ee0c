// Stands in for Media3's ExoPlayerImpl as the audio focus manager reaches it: n0() checks the calling thread, k0()
// updates play-when-ready, B0 is the playback info (l = play when ready). One player with i0.M.
package o2;

import android.os.Looper;

import i0.M;
import i0.RendererHolder;

import j0.e_2;

public final class u_2 extends M {
    public final Looper applicationLooper;
    public Info B0 = new Info(false, 0, 1);
    public float volumeMultiplier = 1f;

    public u_2(Looper applicationLooper) {
        super(new e_2(), new RendererHolder[0]);
        this.applicationLooper = applicationLooper;
    }

    public void n0() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /**
     * Command -1 stops playing, 0 waits for focus (playback suppressed for a transient loss), 1 plays; reason 1 is a
     * user request, 2 a loss of audio focus.
     */
    public void k0(int command, boolean playWhenReady, int reason) {
        B0 = new Info(playWhenReady && command != -1, command == 0 ? 1 : 0, reason);
    }

    public static final class Info {
        public final boolean l;
        public final int suppressionReason;
        public final int changeReason;

        public Info(boolean playWhenReady, int suppressionReason, int changeReason) {
            this.l = playWhenReady;
            this.suppressionReason = suppressionReason;
            this.changeReason = changeReason;
        }
    }
}

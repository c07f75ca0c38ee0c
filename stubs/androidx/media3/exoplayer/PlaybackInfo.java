// Stands in for Media3's PlaybackInfo: whether to play when ready, why playback is suppressed, why it last changed.
package androidx.media3.exoplayer;

public final class PlaybackInfo {
    public final boolean playWhenReady;
    public final int suppressionReason;
    public final int changeReason;

    public PlaybackInfo(boolean playWhenReady, int suppressionReason, int changeReason) {
        this.playWhenReady = playWhenReady;
        this.suppressionReason = suppressionReason;
        this.changeReason = changeReason;
    }
}

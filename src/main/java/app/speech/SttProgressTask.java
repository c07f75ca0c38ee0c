package app.speech;

import io.flutter.plugin.common.MethodChannel;

import collections.MapUtils;

import core.ValuePair;

import android.util.Log;

public final class SttProgressTask implements Runnable {
    public final float progress;
    public final AiSubtitleHandler owner;
    public final String statusText;

    public SttProgressTask(AiSubtitleHandler owner, String statusText, float progress) {
        this.owner = owner;
        this.statusText = statusText;
        this.progress = progress;
    }

    @Override
    public final void run() {
        MethodChannel channel = this.owner.channel;
        ValuePair[] pairs = {new ValuePair("statusText", this.statusText), new ValuePair("progress", Float.valueOf(this.progress)), new ValuePair("phase", "asr")};
        // Both sends share one try, so if the overlay update throws, the chunk progress is
        // skipped. Failures are only logged and never reach the posting thread.
        try {
            channel.invokeMethod("updateProgressOverlay", MapUtils.mapOfPairs(pairs), null);
            channel.invokeMethod("sttChunkProgress", MapUtils.mapOfPair(new ValuePair("progress", Float.valueOf(this.progress))), null);
        } catch (Exception e) {
            Log.w("AiSubtitleHandler", "sttProgress failed: " + e.getMessage());
        }
    }
}

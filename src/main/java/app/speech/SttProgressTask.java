/*
 * Sends one speech-recognition progress update to Flutter on the owner handler's channel. The
 * status text and progress go to "updateProgressOverlay" tagged with phase "asr", and the progress
 * alone goes to "sttChunkProgress". Neither call waits for a reply.
 */
package app.speech;

import io.flutter.plugin.common.MethodChannel;

import android.util.Log;

import kotlin.Pair;
import kotlin.collections.MapsKt;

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
        // A failure in either call is logged and dropped. If the first call throws, the second is
        // skipped.
        try {
            channel.invokeMethod("updateProgressOverlay", MapsKt.mapOf(new Pair("statusText", this.statusText), new Pair("progress", Float.valueOf(this.progress)), new Pair("phase", "asr")), null);
            channel.invokeMethod("sttChunkProgress", MapsKt.mapOf(new Pair("progress", Float.valueOf(this.progress))), null);
        } catch (Exception e) {
            Log.w("AiSubtitleHandler", "sttProgress failed: " + e.getMessage());
        }
    }
}

/*
 * Sends model download events to the Flutter side over a MethodChannel, each as a map keyed by
 * model name. Both notify methods swallow any exception from the channel, so a failed send never
 * reaches the caller. DownloadTask reports 100 percent through this class and clears its
 * downloading flag before reporting completion.
 */
package app.speech;

import io.flutter.plugin.common.MethodChannel;

import android.content.Context;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class DownloadNotifier {

    /**
     * Static, so one Handler bound to the main looper is shared by every instance; runnables
     * posted to it run on the UI thread.
     */
    public static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final MethodChannel channel;
    public final Context context;
    /**
     * Volatile so a write on one thread is seen by readers on another.
     */
    public volatile boolean downloading;

    /**
     * @param context 上下文
     * @param channel MethodChannel 实例
     */
    public DownloadNotifier(Context context, MethodChannel channel) {
        this.context = context;
        this.channel = channel;
    }

    /** 通知下载完成。 */
    public final void notifyDownloadComplete(String modelName, String filePath) {
        try {
            // A null result callback means any reply or error from the Dart side is dropped.
            channel.invokeMethod(
                "onDownloadComplete",
                MapsKt.mapOf(
                    new Pair("modelName", modelName),
                    new Pair("filePath", filePath)
                ),
                null
            );
        } catch (Exception ignored) {
        }
    }

    /** 通知下载进度。 */
    public final void notifyDownloadProgress(int progress, String modelName) {
        try {
            // Progress is clamped to 0..100 before sending, so 130 goes out as 100 and -5 as 0.
            channel.invokeMethod(
                "onDownloadProgress",
                MapsKt.mapOf(
                    new Pair("modelName", modelName),
                    new Pair("progress", RangesKt.coerceIn(progress, 0, 100))
                ),
                null
            );
        } catch (Exception ignored) {
        }
    }

}

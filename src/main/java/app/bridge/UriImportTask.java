package app.bridge;

import app.task.TaskRunnable;
import io.flutter.plugin.common.MethodChannel;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zaldelio.player.caress_player.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Background job that answers a MethodChannel.Result through the main looper. Mode 0 copies the content
 * behind a uri into the cache directory; mode 1 returns the uri's metadata as JSON. The two
 * constructors differ only in argument order, which selects the mode.
 */
public final class UriImportTask implements Runnable {
    /**
     * 0 copies the content and 1 reads metadata; the value is set only by which constructor ran.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * Every reply is made from a task posted to the main looper, as MethodChannel.Result expects.
     */
    public final MethodChannel.Result callback;
    public final String uri;

    // Mode 1: reads the metadata of the uri
    public UriImportTask(String uri, MainActivity activity, MethodChannel.Result callback) {
        this.mode = 1;
        this.uri = uri;
        this.activity = activity;
        this.callback = callback;
    }

    // Mode 0: copies the content behind the uri into a cache file
    public UriImportTask(MainActivity activity, String uri, MethodChannel.Result callback) {
        this.mode = 0;
        this.activity = activity;
        this.uri = uri;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        File tempFile;
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.initFlag;
                try {
                    // Keeping read access across restarts is tried first; if the provider refuses,
                    // it throws, and the copy goes on without that access.
                    mainActivity.getContentResolver().takePersistableUriPermission(Uri.parse(this.uri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception unused) {
                }
                try {
                    InputStream input = mainActivity.getContentResolver().openInputStream(Uri.parse(this.uri));
                    if (input != null) {
                        String extension = StringsKt.substringAfterLast(this.uri, '.', "");
                        extension = StringsKt.substringBefore(extension, '?', extension);
                        // The current millis in the name keeps repeated imports apart. The suffix
                        // is "." plus the segment StringsKt derives from the uri.
                        tempFile = File.createTempFile("caress_copy_" + System.currentTimeMillis() + "_", "." + extension, mainActivity.getCacheDir());
                        try {
                            FileOutputStream output = new FileOutputStream(tempFile);
                            try {
                                // Copies in 64 KiB chunks until the input is exhausted.
                                kotlin.io.ByteStreamsKt.copyTo(input, output, 65536);
                            } catch (Throwable th) {
                                // closeFinally closes the stream and rethrows the original error.
                                // The output stream is closed here, the input in the outer
                                // handler, and an Exception then lands in the ErrorReply branch.
                                CloseableKt.closeFinally(output, th);
                                throw th;
                            }
                            output.close();
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(input, th2);
                            throw th2;
                        }
                        input.close();
                        // This is posted only after both streams are closed, so the file is fully
                        // written when the reply runs.
                        new Handler(Looper.getMainLooper()).post(new PathNotifier(this.callback, tempFile, 0));
                        return;
                    } else {
                        // openInputStream returned null, so no file is made and the WaveformTask
                        // gets the uri instead.
                        new Handler(Looper.getMainLooper()).post(new WaveformTask(this.callback, this.uri, 0));
                        return;
                    }
                } catch (Exception e) {
                    // ErrorReply mode 0 marks a failure on the copy path; the metadata path uses
                    // mode 1.
                    new Handler(Looper.getMainLooper()).post(new ErrorReply(this.callback, e, 0));
                    return;
                }
            default:
                MainActivity mainActivity2 = this.activity;
                int i2 = MainActivity.initFlag;
                try {
                    String extension = StringsKt.substringAfterLast(this.uri, '.', "");
                    // Locale.ROOT keeps lowercasing independent of the device locale, so "MP4"
                    // always becomes "mp4".
                    String lowerExtension = StringsKt.substringBefore(extension, '?', extension).toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerExtension, "toLowerCase(...)");
                    JSONObject metadata = mainActivity2.readMetadataJson(this.uri, lowerExtension);
                    // Any lastModified value from readMetadataJson is overwritten with 0.
                    metadata.put("lastModified", 0);
                    // TaskRunnable mode 16 receives the callback and the metadata JSON.
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(this.callback, metadata, 16));
                    return;
                } catch (Exception e2) {
                    new Handler(Looper.getMainLooper()).post(new ErrorReply(this.callback, e2, 1));
                    return;
                }
        }
    }
}

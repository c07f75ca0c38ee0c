package app.bridge;

import app.task.TaskRunnable;
import channels.MethodResult;
import closeables.CloseableUtils;
import files.FileUtils;
import intrinsics.Intrinsics;
import text.StringExtKt;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zaldelio.player.caress_player.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Background job that answers a MethodResult through the main looper. Mode 0 copies the content
 * behind a uri into the cache directory; mode 1 returns the uri's metadata as JSON. The two
 * constructors differ only in argument order, which selects the mode.
 */
public final class UriImportTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final MethodResult callback;
    public final String uri;

    // Mode 1: reads the metadata of the uri
    public UriImportTask(String str, MainActivity mainActivity, MethodResult methodResult) {
        this.mode = 1;
        this.uri = str;
        this.activity = mainActivity;
        this.callback = methodResult;
    }

    // Mode 0: copies the content behind the uri into a cache file
    public UriImportTask(MainActivity mainActivity, String str, MethodResult methodResult) {
        this.mode = 0;
        this.activity = mainActivity;
        this.uri = str;
        this.callback = methodResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        File createTempFile;
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.initFlag;
                try {
                    // Asks to keep read access across restarts. Uris that cannot grant it throw,
                    // and that is ignored so the copy still goes ahead.
                    mainActivity.getContentResolver().takePersistableUriPermission(Uri.parse(this.uri), 1);
                } catch (Exception unused) {
                }
                try {
                    InputStream openInputStream = mainActivity.getContentResolver().openInputStream(Uri.parse(this.uri));
                    if (openInputStream != null) {
                        String lastSegment = StringExtKt.substringBefore(StringExtKt.substringAfterLast(this.uri, ""), '?');
                        // The current millis in the name keeps repeated imports apart. The suffix
                        // is "." plus the segment StringExtKt derives from the uri.
                        createTempFile = FileUtils.createTempFile("caress_copy_" + System.currentTimeMillis() + "_", "." + lastSegment, mainActivity.getCacheDir());
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                            try {
                                // Copies through a 65536-byte buffer.
                                kotlin.io.ByteStreamsKt.copyTo(openInputStream, fileOutputStream, 65536);
                            } catch (Throwable th) {
                                // On failure, each stream is closed with the close error
                                // suppressed into the original. The original is rethrown to the
                                // outer catch and sent back as ErrorReply.
                                CloseableUtils.closeSuppressed(fileOutputStream, th);
                                throw th;
                            }
                            // On success the output is closed before the input, and only then is
                            // the file sent back.
                            fileOutputStream.close();
                        } catch (Throwable th2) {
                            CloseableUtils.closeSuppressed(openInputStream, th2);
                            throw th2;
                        }
                        openInputStream.close();
                        MethodResult methodResult = this.callback;
                        new Handler(Looper.getMainLooper()).post(new PathNotifier(methodResult, createTempFile, 0));
                        return;
                    } else {
                        // A null stream is not treated as an error: it is answered through
                        // WaveformTask with the uri instead of ErrorReply.
                        MethodResult methodResult2 = this.callback;
                        String str = this.uri;
                        new Handler(Looper.getMainLooper()).post(new WaveformTask(methodResult2, str, 0));
                        return;
                    }
                } catch (Exception e) {
                    MethodResult methodResult3 = this.callback;
                    new Handler(Looper.getMainLooper()).post(new ErrorReply(methodResult3, e, 0));
                    return;
                }
            default:
                MainActivity mainActivity2 = this.activity;
                int i2 = MainActivity.initFlag;
                try {
                    // Locale.ROOT keeps lowercasing independent of the device language, such as
                    // the Turkish dotted and dotless i.
                    String lowerCase = StringExtKt.substringBefore(StringExtKt.substringAfterLast(this.uri, ""), '?').toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    JSONObject readMetadataJson = mainActivity2.readMetadataJson(this.uri, lowerCase);
                    // Overwrites any lastModified value in the metadata with 0.
                    readMetadataJson.put("lastModified", 0);
                    MethodResult methodResult4 = this.callback;
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(methodResult4, readMetadataJson, 16));
                    return;
                } catch (Exception e2) {
                    MethodResult methodResult5 = this.callback;
                    new Handler(Looper.getMainLooper()).post(new ErrorReply(methodResult5, e2, 1));
                    return;
                }
        }
    }
}

package app.bridge;

import app.task.TaskRunnable;
import io.flutter.plugin.common.MethodChannel;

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
    public final int mode;
    public final MainActivity activity;
    public final MethodChannel.Result callback;
    public final String uri;

    // Mode 1: reads the metadata of the uri
    public UriImportTask(String str, MainActivity mainActivity, MethodChannel.Result methodResult) {
        this.mode = 1;
        this.uri = str;
        this.activity = mainActivity;
        this.callback = methodResult;
    }

    // Mode 0: copies the content behind the uri into a cache file
    public UriImportTask(MainActivity mainActivity, String str, MethodChannel.Result methodResult) {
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
                        String lastSegment = StringsKt.substringAfterLast(this.uri, '.', "");
                        lastSegment = StringsKt.substringBefore(lastSegment, '?', lastSegment);
                        // The current millis in the name keeps repeated imports apart. The suffix
                        // is "." plus the segment StringsKt derives from the uri.
                        createTempFile = File.createTempFile("caress_copy_" + System.currentTimeMillis() + "_", "." + lastSegment, mainActivity.getCacheDir());
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                            try {
                                // Copies through a 65536-byte buffer.
                                kotlin.io.ByteStreamsKt.copyTo(openInputStream, fileOutputStream, 65536);
                            } catch (Throwable th) {
                                // On failure, each stream is closed with the close error
                                // suppressed into the original. The original is rethrown to the
                                // outer catch and sent back as ErrorReply.
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            // On success the output is closed before the input, and only then is
                            // the file sent back.
                            fileOutputStream.close();
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(openInputStream, th2);
                            throw th2;
                        }
                        openInputStream.close();
                        MethodChannel.Result methodResult = this.callback;
                        new Handler(Looper.getMainLooper()).post(new PathNotifier(methodResult, createTempFile, 0));
                        return;
                    } else {
                        // A null stream is not treated as an error: it is answered through
                        // WaveformTask with the uri instead of ErrorReply.
                        MethodChannel.Result methodResult2 = this.callback;
                        String str = this.uri;
                        new Handler(Looper.getMainLooper()).post(new WaveformTask(methodResult2, str, 0));
                        return;
                    }
                } catch (Exception e) {
                    MethodChannel.Result methodResult3 = this.callback;
                    new Handler(Looper.getMainLooper()).post(new ErrorReply(methodResult3, e, 0));
                    return;
                }
            default:
                MainActivity mainActivity2 = this.activity;
                int i2 = MainActivity.initFlag;
                try {
                    // Locale.ROOT keeps lowercasing independent of the device language, such as
                    // the Turkish dotted and dotless i.
                    String extension = StringsKt.substringAfterLast(this.uri, '.', "");
                    String lowerCase = StringsKt.substringBefore(extension, '?', extension).toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    JSONObject readMetadataJson = mainActivity2.readMetadataJson(this.uri, lowerCase);
                    // Overwrites any lastModified value in the metadata with 0.
                    readMetadataJson.put("lastModified", 0);
                    MethodChannel.Result methodResult4 = this.callback;
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(methodResult4, readMetadataJson, 16));
                    return;
                } catch (Exception e2) {
                    MethodChannel.Result methodResult5 = this.callback;
                    new Handler(Looper.getMainLooper()).post(new ErrorReply(methodResult5, e2, 1));
                    return;
                }
        }
    }
}

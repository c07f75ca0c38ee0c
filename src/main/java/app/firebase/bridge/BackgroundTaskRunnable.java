/*
 * Runs one of six unrelated background jobs, chosen by tag, and holds the inputs in five untyped
 * slots whose meaning each case sets by casting. Tag 0 initializes a named FirebaseApp and
 * completes a TaskCompletionSource with its description. Tag 1 extracts a zip archive and reports
 * progress through a Handler. Tag 2 writes subtitle bytes as a new document beside a document-tree
 * location. Tag 3 runs a speech transcription and replies over a Flutter MethodChannel, tag 4
 * forwards or cancels a sequenced future, and any other tag applies system bar styles to an
 * activity window. Constructor parameter order differs from slot order, so callers must put each
 * argument in the slot its case reads.
 */
package app.firebase.bridge;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.bridge.DispatchTask;
import app.bridge.ErrorReply;
import app.bridge.FixedReply;
import app.bridge.UriReply;
import app.bridge.WaveformTask;

import io.flutter.plugin.common.MethodChannel;

import app.speech.AiSubtitleHandler;
import app.speech.TranscribeWithTimeout;
import app.speech.TranscriptUtils;

import androidx.activity.EdgeToEdgeImpl;
import androidx.activity.SystemBarStyle;

import com.zaldelio.player.caress_player.MainActivity;
import com.zaldelio.player.caress_player.ai.SenseVoiceEngine;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.SettableFuture;
import com.yalantis.ucrop.UCropActivity;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.PigeonFirebaseOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONArray;

import sequencer.RunningState;
import sequencer.TaskNonReentrantExecutor;

public final class BackgroundTaskRunnable implements Runnable {
    // Selects which task run() performs
    public final int tag;
    /**
     * Argument slots for the case chosen by tag. Each case casts them to its own types, so a wrong
     * type only fails when run() reaches that cast.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Fixes tag 3 (transcription) and fills the slots in the order that case reads them: handler,
     * audio path, model path, language, reply.
     */
    public BackgroundTaskRunnable(AiSubtitleHandler aiSubtitleHandler, String audioPath, String modelPath, String language, MethodChannel.Result result) {
        this.tag = 3;
        this.first = aiSubtitleHandler;
        this.second = audioPath;
        this.third = modelPath;
        this.fourth = language;
        this.fifth = result;
    }

    @Override
    public final void run() {
        // The outer try lets any case, including checked exceptions, leave run(), which cannot
        // declare them; see sneakyThrow.
        try {
            switch (this.tag) {
                case 0:
                    {
                        // Slots as filled by FirebaseCorePlugin.initializeApp: context, app name,
                        // options, completion source and plugin.
                        Context context = (Context) this.first;
                        PigeonFirebaseOptions firebaseOptionsMessage = (PigeonFirebaseOptions) this.third;
                        String appName = (String) this.second;
                        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.fourth;
                        FirebaseCorePlugin firebaseCorePlugin = (FirebaseCorePlugin) this.fifth;
                        try {
                            // The context is null when the plugin has been detached from its
                            // engine, which clears it.
                            if (context == null) {
                                throw new IllegalStateException("FlutterFirebaseCorePlugin is not attached to an engine");
                            }
                            String apiKey = firebaseOptionsMessage.apiKey;
                            // checkNotEmpty throws for a null or empty value, so a missing apiKey
                            // or appId fails the task through the catch below.
                            Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                            String appId = firebaseOptionsMessage.appId;
                            Preconditions.checkNotEmpty(appId, "ApplicationId must be set.");
                            FirebaseOptions firebaseOptions = new FirebaseOptions(appId, apiKey, firebaseOptionsMessage.databaseURL, firebaseOptionsMessage.trackingId, firebaseOptionsMessage.messagingSenderId, firebaseOptionsMessage.storageBucket, firebaseOptionsMessage.projectId);
                            // Gives this pool thread a Looper. Looper.prepare throws when the
                            // thread already has one, as a reused pool thread may, so that failure
                            // is ignored.
                            try {
                                Looper.prepare();
                            } catch (Exception ignored) {
                            }
                            String authDomain = firebaseOptionsMessage.authDomain;
                            // Keyed by app name; a null authDomain leaves any earlier entry for
                            // that name untouched.
                            if (authDomain != null) {
                                FlutterFirebasePlugin.customAuthDomain.put(appName, authDomain);
                            }
                            // initializeApp throws if an app with this name already exists, which
                            // fails the task.
                            FirebaseApp firebaseApp = FirebaseApp.initializeApp(context, firebaseOptions, appName);
                            TaskCompletionSource appTaskSource = new TaskCompletionSource();
                            // Builds the app description on another pool thread and blocks here
                            // until it is done. Tasks.await must not run on the main thread, and a
                            // failed description throws out of await into the catch.
                            FlutterFirebasePlugin.cachedThreadPool.execute(new FirebaseCoreTask(firebaseApp, appTaskSource, firebaseCorePlugin));
                            Task firebaseAppTask = appTaskSource.getTask();
                            taskCompletionSource.setResult(Tasks.await(firebaseAppTask));
                            return;
                        } catch (Exception e) {
                            taskCompletionSource.setException(e);
                            return;
                        }
                    }
                case 1:
                    {
                        String zipPath = (String) this.second;
                        MainActivity mainActivity = (MainActivity) this.first;
                        Handler handler = (Handler) this.third;
                        String targetDir = (String) this.fourth;
                        MethodChannel.Result result = (MethodChannel.Result) this.fifth;
                        int marker = MainActivity.initMarker;
                        try {
                            // Content URIs are opened through the activity's ContentResolver, and
                            // anything else is treated as a file path. openInputStream can return
                            // null, which becomes an error.
                            InputStream inputStream = StringsKt.startsWith(zipPath, "content://", false) ? mainActivity.getContentResolver().openInputStream(Uri.parse(zipPath)) : new FileInputStream(new File(zipPath));
                            if (inputStream == null) {
                                throw new Exception("无法打开文件: ".concat(zipPath));
                            }
                            // Start time for the 500 ms progress interval, reset on each report.
                            long currentTimeMillis = System.currentTimeMillis();
                            try {
                                ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                                int entryCount = 0;
                                // Every entry, directory or not, is closed and counted, so
                                // progress counts entries rather than files written.
                                for (ZipEntry nextEntry = zipInputStream.getNextEntry(); nextEntry != null; nextEntry = zipInputStream.getNextEntry()) {
                                    if (!nextEntry.isDirectory()) {
                                        // The separator appended to the canonical target keeps a
                                        // sibling such as /data/out2 from passing as /data/out.
                                        // One bad entry aborts the whole extraction, and files
                                        // already written stay on disk.
                                        File file = new File(targetDir, nextEntry.getName());
                                        // Refuse entries whose path would leave the target directory
                                        if (!file.getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                                            throw new SecurityException("Zip entry outside target directory: " + nextEntry.getName());
                                        }
                                        // Creates missing parent directories, because directory
                                        // entries are skipped and may be absent from the archive.
                                        file.getParentFile().mkdirs();
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        try {
                                            // Copies only the current entry, since ZipInputStream
                                            // signals end of stream at the entry boundary.
                                            kotlin.io.ByteStreamsKt.copyTo(zipInputStream, fileOutputStream, 8192);
                                            fileOutputStream.close();
                                        } catch (Throwable error) {
                                            try {
                                                throw error;
                                            } catch (Throwable rethrown) {
                                                CloseableKt.closeFinally(fileOutputStream, error);
                                                throw rethrown;
                                            }
                                        }
                                    }
                                    zipInputStream.closeEntry();
                                    entryCount++;
                                    long now = System.currentTimeMillis();
                                    // Report progress every 10 entries or every 500 ms
                                    if (entryCount % 10 == 0 || now - currentTimeMillis >= 500) {
                                        // For example, 25 entries read within 100 ms produce
                                        // reports at 10 and 20, while a slow archive also reports
                                        // whenever 500 ms have passed since the last report.
                                        currentTimeMillis = now;
                                        // DispatchTask carries the running count to the activity
                                        // on the handler's thread.
                                        handler.post(new DispatchTask(entryCount, 0, mainActivity));
                                    }
                                }
                                inputStream.close();
                                // Success is signalled only after every entry has been written and
                                // the input closed.
                                handler.post(new FixedReply(result, 0));
                                return;
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    try {
                                        CloseableKt.closeFinally(inputStream, error);
                                        throw rethrown;
                                    } catch (Exception failure) {
                                        handler.post(new ErrorReply(result, failure, 3));
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Failures before extraction starts, such as the stream not opening,
                            // get the same reply.
                            handler.post(new ErrorReply(result, e, 3));
                            return;
                        }
                    }
                case 2:
                    {
                        // Slots as laid out by the String-first constructor: file name, tree URI
                        // string, activity, bytes and reply.
                        String treeUriString = (String) this.second;
                        String fileName = (String) this.first;
                        MainActivity mainActivity = (MainActivity) this.third;
                        byte[] content = (byte[]) this.fourth;
                        MethodChannel.Result result = (MethodChannel.Result) this.fifth;
                        int marker = MainActivity.initMarker;
                        try {
                            Uri treeUri = Uri.parse(treeUriString);
                            String documentId = DocumentsContract.getDocumentId(treeUri);
                            // For a document ID root:x/y/z, the last slash gives the parent
                            // root:x/y and the first slash gives the root root:x.
                            int lastSlash = StringsKt.lastIndexOf(documentId, '/', StringsKt.getLastIndex(documentId), false);
                            // A missing slash (-1) or a slash at index 0 leaves no parent
                            // directory, so the export fails.
                            if (lastSlash <= 0) {
                                throw new Exception("无法从路径解析父目录: ".concat(documentId));
                            }
                            String parentDocumentId = documentId.substring(0, lastSlash);
                            int firstSlash = StringsKt.indexOf(documentId, '/', 0, false);
                            String rootDocumentId = firstSlash > 0 ? documentId.substring(0, firstSlash) : documentId;
                            // Rebuilds a tree URI over the root part and addresses the parent
                            // inside it, so the new document is created in the selected document's
                            // parent directory.
                            Uri parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri.buildUpon().encodedPath("/tree/" + Uri.encode(rootDocumentId)).build(), parentDocumentId);
                            // The extension is the text after the last dot, or the whole name if
                            // there is none, in lower case. For example, a.VTT gives vtt and
                            // text/vtt, while notes gives notes and text/plain.
                            String extension = StringsKt.substringAfterLast(fileName, '.', fileName).toLowerCase(Locale.ROOT);
                            String mimeType = (extension.equals("vtt") ? "text/vtt" : "text/plain");
                            // createDocument returns null on failure, which is turned into an
                            // exception.
                            Uri documentUri = DocumentsContract.createDocument(mainActivity.getContentResolver(), parentUri, mimeType, fileName);
                            if (documentUri == null) {
                                throw new Exception("DocumentsContract.createDocument 失败，文件名: ".concat(fileName));
                            }
                            OutputStream outputStream = mainActivity.getContentResolver().openOutputStream(documentUri);
                            if (outputStream == null) {
                                throw new Exception("无法打开输出流写入文件: " + documentUri);
                            }
                            try {
                                // The whole byte array is written in one call, and the stream is
                                // closed before observers are notified.
                                outputStream.write(content);
                                outputStream.close();
                                mainActivity.getContentResolver().notifyChange(documentUri, null);
                                Log.d("Export", "字幕导出成功: " + fileName + " → " + documentUri);
                                // Replies on the UI thread with the URI of the created document.
                                mainActivity.runOnUiThread(new UriReply(result, documentUri, 0));
                                return;
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    CloseableKt.closeFinally(outputStream, error);
                                    throw rethrown;
                                }
                            }
                        } catch (Exception e) {
                            // Every failure in the export, including an unparsable URI, is logged
                            // and answered with ErrorReply code 2 on the UI thread.
                            Log.e("Export", "字幕导出失败", e);
                            mainActivity.runOnUiThread(new ErrorReply(result, e, 2));
                            return;
                        }
                    }
                case 3:
                    {
                        AiSubtitleHandler aiSubtitleHandler = (AiSubtitleHandler) this.first;
                        String audioPath = (String) this.second;
                        String modelPath = (String) this.third;
                        String language = (String) this.fourth;
                        MethodChannel.Result result = (MethodChannel.Result) this.fifth;
                        // Background priority (10), so transcription yields CPU time to the UI
                        // thread.
                        android.os.Process.setThreadPriority(10);
                        String transcript = null;
                        // Every path deletes the temporary sensevoice_ file from the cache dir afterwards
                        try {
                            try {
                                boolean engineReady = SenseVoiceEngine.ready;
                                TranscriptUtils.loadNativeLibrary();
                                // Clears any cancel request left from an earlier run before this
                                // one starts.
                                aiSubtitleHandler.cancelRequested = false;
                                // Blocks this thread until the coroutine finishes, and a null
                                // result is handled as a timeout.
                                transcript = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new TranscribeWithTimeout(aiSubtitleHandler, audioPath, modelPath, language, null));
                                if (transcript == null) {
                                    Log.e("AiSubtitleHandler", "senseVoiceTranscribe timeout after 5min");
                                    // Reply codes on the main looper: timeout FixedReply 5,
                                    // success WaveformTask 1, OutOfMemoryError FixedReply 6, other
                                    // exceptions ErrorReply 13.
                                    new Handler(Looper.getMainLooper()).post(new FixedReply(result, 5));
                                    try {
                                        // Both conditions must hold before deletion, so audio
                                        // outside the cache directory is never removed. Cleanup
                                        // errors are swallowed, so they cannot disturb the reply
                                        // already posted.
                                        String cacheDir = aiSubtitleHandler.context.getCacheDir().getAbsolutePath();
                                        if (StringsKt.startsWith(audioPath, cacheDir, false)) {
                                            String name = new File(audioPath).getName();
                                            if (StringsKt.startsWith(name, "sensevoice_", false)) {
                                                new File(audioPath).delete();
                                            }
                                        }
                                        return;
                                    } catch (Exception ignored) {
                                        return;
                                    }
                                }
                                // The segment count only feeds the log. Output that is not a JSON
                                // array leaves it at 0 and does not fail the job.
                                int segmentCount = 0;
                                try {
                                    segmentCount = new JSONArray(transcript).length();
                                } catch (Exception ignored) {
                                }
                                Log.d("AiSubtitleHandler", "senseVoiceTranscribe: 识别完成，返回结果给 Flutter，段数=" + segmentCount);
                                new Handler(Looper.getMainLooper()).post(new WaveformTask(result, transcript, 1));
                                try {
                                    String cacheDir = aiSubtitleHandler.context.getCacheDir().getAbsolutePath();
                                    if (StringsKt.startsWith(audioPath, cacheDir, false)) {
                                        String name = new File(audioPath).getName();
                                        if (StringsKt.startsWith(name, "sensevoice_", false)) {
                                            new File(audioPath).delete();
                                        }
                                    }
                                    return;
                                } catch (Exception ignored) {
                                    return;
                                }
                            } catch (OutOfMemoryError e) {
                                Log.e("AiSubtitleHandler", "senseVoiceTranscribe OOM: " + e.getMessage());
                                new Handler(Looper.getMainLooper()).post(new FixedReply(result, 6));
                                try {
                                    String cacheDir = aiSubtitleHandler.context.getCacheDir().getAbsolutePath();
                                    if (StringsKt.startsWith(audioPath, cacheDir, false)) {
                                        String name = new File(audioPath).getName();
                                        if (StringsKt.startsWith(name, "sensevoice_", false)) {
                                            new File(audioPath).delete();
                                        }
                                        return;
                                    }
                                    return;
                                } catch (Exception ignored) {
                                    return;
                                }
                            } catch (Exception e) {
                                Log.e("AiSubtitleHandler", "senseVoiceTranscribe error: " + e.getMessage());
                                new Handler(Looper.getMainLooper()).post(new ErrorReply(result, e, 13));
                                try {
                                    String cacheDir = aiSubtitleHandler.context.getCacheDir().getAbsolutePath();
                                    if (StringsKt.startsWith(audioPath, cacheDir, false)) {
                                        String name = new File(audioPath).getName();
                                        if (StringsKt.startsWith(name, "sensevoice_", false)) {
                                            new File(audioPath).delete();
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                } catch (Exception ignored) {
                                    return;
                                }
                            }
                        } catch (Throwable error) {
                            try {
                                String cacheDir = aiSubtitleHandler.context.getCacheDir().getAbsolutePath();
                                if (StringsKt.startsWith(audioPath, cacheDir, false)) {
                                    String name = new File(audioPath).getName();
                                    if (StringsKt.startsWith(name, "sensevoice_", false)) {
                                        new File(audioPath).delete();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            throw error;
                        }
                    }
                case 4:
                    {
                        // Slots: sequenced task, input future, output future, trigger future and
                        // run state.
                        ListenableFutureTask sequencedFuture = (ListenableFutureTask) this.first;
                        SettableFuture outputFuture = (SettableFuture) this.third;
                        ListenableFuture inputFuture = (ListenableFuture) this.second;
                        Future trigger = (ListenableFuture) this.fourth;
                        AtomicReference runState = (TaskNonReentrantExecutor) this.fifth;
                        // If the sequenced task has already completed, the output future takes on
                        // the input future's outcome.
                        if (sequencedFuture.isDone()) {
                            outputFuture.setFuture(inputFuture);
                        } else if (trigger.isCancelled()) {
                            if (runState.compareAndSet(RunningState.NOT_RUN, RunningState.CANCELLED)) {
                                sequencedFuture.cancel(false);
                            }
                        }
                        return;
                    }
                default:
                    {
                        // The first style comes from the third slot and the second style from the
                        // second slot.
                        EdgeToEdgeImpl systemBarsSetup = (EdgeToEdgeImpl) this.first;
                        SystemBarStyle primaryStyle = (SystemBarStyle) this.third;
                        SystemBarStyle secondaryStyle = (SystemBarStyle) this.second;
                        Activity activity = (UCropActivity) this.fourth;
                        View view = (View) this.fifth;
                        Window window = activity.getWindow();
                        // Each style's detectDarkMode is evaluated against the view's resources,
                        // and both results are passed to setUp with the window and the view.
                        systemBarsSetup.setUp(primaryStyle, secondaryStyle, window, view, ((Boolean) primaryStyle.detectDarkMode.invoke(view.getResources())).booleanValue(), ((Boolean) secondaryStyle.detectDarkMode.invoke(view.getResources())).booleanValue());
                        return;
                    }
            }
        } catch (Throwable error) {
            // Rethrows the original throwable unchanged, checked or not, instead of wrapping it.
            throw sneakyThrow(error);
        }
    }

    /**
     * Parameter order is first, third, second, fourth, fifth, so a case 0 caller passes context,
     * options, app name, source and plugin in that order.
     */
    public BackgroundTaskRunnable(Object first, Object third, Object second, Object fourth, Object fifth, int tag) {
        this.tag = tag;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * The fourth argument must be Serializable, which a String or a byte[] satisfies; this matches
     * the slot layout of cases 1 and 2.
     */
    public BackgroundTaskRunnable(String second, Object first, Object third, Serializable fourth, MethodChannel.Result fifth, int tag) {
        this.tag = tag;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and no value
        // is ever returned.
        throw (T) thrown;
    }
}

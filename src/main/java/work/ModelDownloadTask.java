/*
 * Streams a model file over HTTP into a .part file beside its target and posts every report to
 * DownloadNotifier.mainHandler. Progress goes out as TaskRunnable. The finished file is renamed
 * into place before DownloadTask is posted. An exception at any step ends in a single SubtitleTask
 * post.
 */
package work;

import app.speech.DownloadNotifier;
import app.speech.DownloadTask;
import app.speech.TaskRunnable;
import app.speech.WhisperModel;
import app.subtitle.SubtitleTask;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a model (kind 6): an HTTP GET of the URL into files/models/&lt;whisper|qwen&gt;/&lt;fileName&gt;, with
 * each new percent posted as a TaskRunnable, then DownloadTask on completion, or SubtitleTask kind 6
 * on failure.
 */
public final class ModelDownloadTask implements Runnable {
    public final DownloadNotifier notifier;
    public final String modelName;
    public final WhisperModel type;
    public final String url;

    public ModelDownloadTask(DownloadNotifier notifier, String modelName, WhisperModel type, String url, int kind) {
        this.notifier = notifier;
        this.modelName = modelName;
        this.type = type;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            File target = type.modelFile(notifier.context);
            File dir = target.getParentFile();
            dir.mkdirs();
            // Writing to a separate .part file leaves the target untouched if the stream fails
            // partway.
            File part = new File(dir, type.fileName + ".part");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int status = connection.getResponseCode();
                // Any status outside 200 to 299 aborts before the body is read; a 404, for
                // example, becomes the message "HTTP 404".
                if (status / 100 != 2) {
                    throw new IOException("HTTP " + status);
                }
                // This is -1 when the server sends no length; every percent is then 0, so only the
                // first chunk posts, with 0.
                long total = connection.getContentLengthLong();
                long received = 0;
                int percent = -1;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        received += n;
                        // For example, 32768 of 65536 bytes gives 50; received is a long, so
                        // received * 100 stays in range for large files.
                        int now = total > 0 ? (int) (received * 100 / total) : 0;
                        // Starting percent at -1 makes the first chunk post, and later chunks post
                        // only when the whole-number percent changes.
                        if (now != percent) {
                            percent = now;
                            DownloadNotifier.mainHandler.post(new TaskRunnable(notifier, modelName, percent));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            // && binds tighter than ||, so this fails when an existing target can't be deleted, or
            // when the rename fails.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("Cannot move " + part + " to " + target);
            }
            DownloadNotifier.mainHandler.post(new DownloadTask(notifier, modelName, target, 0));
        } catch (Exception e) {
            // Failures from connecting, reading, writing or moving the file all land here.
            DownloadNotifier.mainHandler.post(new SubtitleTask(notifier, modelName, e, 6));
        }
    }
}

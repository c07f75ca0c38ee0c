/*
 * Copies an audio source into the shared audio collection as a new entry and answers a Flutter
 * method call with the new entry's URI or with an error. The run method derives a MIME type from
 * the source's extension and builds the column values. It then removes an earlier entry with the
 * same name, inserts a row, streams the bytes into it and clears the pending flag. Replies are
 * posted to the activity's UI thread, because a Flutter result is answered there. Every failure
 * ends in the single catch and one error reply.
 */
package app.bridge;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.zaldelio.player.caress_player.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

/**
 * 导出任务：把音频 + 元数据写入 MediaStore（Music/Caress/）。
 */
public final class MediaExporter implements Runnable {
    /**
     * Taken as an absolute file path when it starts with "/", otherwise as a URI string; the text
     * after its last dot also picks the MIME type.
     */
    public final String src;
    public final MainActivity activity;
    public final String displayName;
    public final String title;
    public final String artist;
    public final String album;
    public final MethodChannel.Result result;

    public MediaExporter(String src, MainActivity activity, String displayName, String title, String artist, String album, MethodChannel.Result result) {
        this.src = src;
        this.activity = activity;
        this.displayName = displayName;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.result = result;
    }

    @Override
    public void run() {
        Exception failure = null;
        try {
            // The extension is the text after the last dot, cut at any query: "a/b.flac?x=1" gives
            // "flac?x=1" and then "flac"; a source with no dot gives "" and falls back to "wav".
            String ext = StringsKt.substringAfterLast(src, '.', "");
            ext = StringsKt.substringBefore(ext, '?', ext);
            if (ext.isEmpty()) ext = "wav";
            String mime;
            switch (ext) {
                case "mp3": mime = "audio/mpeg"; break;
                case "flac": mime = "audio/flac"; break;
                case "wav": mime = "audio/wav"; break;
                case "ogg": mime = "audio/ogg"; break;
                case "m4a": mime = "audio/mp4"; break;
                // Unlisted extensions pass through, so "opus" becomes "audio/opus".
                default: mime = "audio/" + ext; break;
            }

            ContentValues values = new ContentValues();
            values.put("_display_name", displayName);
            values.put("mime_type", mime);
            int sdkInt = Build.VERSION.SDK_INT;
            // The relative_path and is_pending columns exist only from Android 10 (Q); older
            // releases get neither.
            if (sdkInt >= Build.VERSION_CODES.Q) {
                values.put("relative_path", "Music/Caress");
            }
            // A pending row stays hidden from other apps until the flag is cleared after a
            // successful copy.
            if (sdkInt >= Build.VERSION_CODES.Q) values.put("is_pending", 1);
            if (title != null) values.put("title", title);
            if (artist != null) values.put("artist", artist);
            if (album != null) values.put("album", album);

            String relativePath = "Music/Caress/";
            Uri targetCollection = sdkInt >= Build.VERSION_CODES.Q ? MediaStore.Audio.Media.getContentUri("external_primary") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Before Q no lookup is done, so the cursor stays null and nothing is deleted.
            Cursor cursor = sdkInt < Build.VERSION_CODES.Q ? null : activity.getContentResolver().query(targetCollection, new String[]{"_id"}, "_display_name=? AND relative_path=?", new String[]{displayName, relativePath}, null);
            try {
                if (cursor != null) {
                    // Only the first matching row is removed, and this happens before the insert
                    // so the new row can take the same display name.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        activity.getContentResolver().delete(ContentUris.withAppendedId(targetCollection, id), null, null);
                    }
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            Uri insertedUri = activity.getContentResolver().insert(targetCollection, values);
            if (insertedUri == null) {
                throw new Exception("MediaStore insert 失败: " + displayName);
            }
            OutputStream os = activity.getContentResolver().openOutputStream(insertedUri);
            if (os == null) {
                throw new Exception("无法打开 MediaStore OutputStream");
            }
            Long copied = null;
            // Try-with-resources closes the output even when opening the source or copying throws.
            try (OutputStream out = os) {
                // A plain path is opened as a file; anything else is taken as a URI.
                InputStream is = activity.getContentResolver().openInputStream(src.startsWith("/") ? Uri.fromFile(new File(src)) : Uri.parse(src));
                if (is != null) {
                    try (InputStream in = is) {
                        copied = ByteStreamsKt.copyTo(in, out, 8192);
                    }
                }
            }
            // copied stays null only when the source gave no stream, which falls through to the
            // throw below.
            if (copied != null) {
                values.clear();
                // Clearing values first makes the update touch only is_pending, keeping the name,
                // type and tags set at insert.
                values.put("is_pending", 0);
                if (sdkInt >= Build.VERSION_CODES.Q) activity.getContentResolver().update(insertedUri, values, null, null);
                Log.d("Export", "OK: " + displayName);
                activity.runOnUiThread(new UriReply(result, insertedUri, 1));
                return;
            }
            // 源文件无法打开时按失败处理
            throw new Exception("无法打开 MediaStore OutputStream");
        } catch (Exception e) {
            failure = e;
        }
        if (failure != null) {
            Log.e("Export", "exportWithMetadata failed", failure);
            activity.runOnUiThread(new ErrorReply(result, failure, 5));
        }
    }
}

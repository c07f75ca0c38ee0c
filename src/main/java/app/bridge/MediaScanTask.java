/*
 * Does MediaStore work for a list of paths off the main thread and posts each reply as a runnable
 * on the main looper, so the Flutter result is completed on the main thread. Mode 0 starts one
 * worker per path, mode 1 collects metadata from audio and then video, and mode 2 asks the media
 * scanner to scan the files. Mode 3 keeps the paths indexed as images, and any other mode deletes
 * image rows whose files are gone. Each mode reports exceptions with its own ErrorReply code,
 * except mode 2, which ignores scan failures.
 */
package app.bridge;

import app.functions.PathPlaceholder;
import app.task.TaskRunnable;

import io.flutter.plugin.common.MethodChannel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.zaldelio.player.caress_player.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Background MediaStore work on a list of paths; the result is always posted back on the main thread.
 */
public final class MediaScanTask implements Runnable {
  /**
   * Values 0 to 3 pick their own branch in run, and any other value runs the missing-file cleanup.
   */
  public final int mode;
  public final MainActivity activity;
  public final List list;
  public final MethodChannel.Result result;

  /**
   * The two constructors differ only in the order of their parameters.
   */
  public MediaScanTask(MainActivity activity, List list, MethodChannel.Result result, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.list = list;
    this.result = result;
  }

  @Override
  public final void run() {
    List list = this.list;
    MethodChannel.Result result = this.result;
    MainActivity activity = this.activity;
    switch (this.mode) {
      case 0:
        try {
          // One worker thread per path, sharing a semaphore of four permits
          Semaphore semaphore = new Semaphore(4);
          // Gives each index one null result slot and its own lock object; every worker receives
          // both lists, the shared done counter and the result.
          ArrayList results = new ArrayList<>();
          ArrayList locks = new ArrayList<>();
          int size = list.size();
          for (int index = 0; index < size; index++) {
            results.add(null);
            locks.add(new Object());
          }
          Ref.IntRef done = new Ref.IntRef();
          int size2 = list.size();
          for (int index = 0; index < size2; index++) {
            // This branch posts no success reply itself, because the result is handed to the
            // workers.
            new Thread(new BatchMetaWorker(semaphore, list, index, activity, locks, results, done, result)).start();
          }
        } catch (Exception e) {
          new Handler(Looper.getMainLooper()).post(new ErrorReply(result, e, 7));
        }
        return;
      case 1:
        try {
          LinkedHashMap metadataByPath = new LinkedHashMap<>();
          // queryMediaStore fills metadataByPath, keyed by path, with the audio rows it finds.
          activity.queryMediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, list, metadataByPath);
          // Paths not found among audio are looked up among video
          ArrayList missingPaths = new ArrayList<>();
          Iterator it = list.iterator();
          while (it.hasNext()) {
            Object path = it.next();
            if (!metadataByPath.containsKey((String) path)) {
              missingPaths.add(path);
            }
          }
          if (!missingPaths.isEmpty()) {
            activity.queryMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, missingPaths, metadataByPath);
          }
          // The output keeps the input order and length. For example, with [a, b] and only a
          // indexed, the reply is [metadata of a, empty map].
          ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
          Iterator it2 = list.iterator();
          while (it2.hasNext()) {
            Map metadata = (Map) metadataByPath.get((String) it2.next());
            if (metadata == null) {
              metadata = MapsKt.emptyMap();
            }
            results.add(metadata);
          }
          new Handler(Looper.getMainLooper()).post(new ListReply(result, results, 0));
        } catch (Exception e) {
          new Handler(Looper.getMainLooper()).post(new ErrorReply(result, e, 8));
        }
        return;
      case 2:
        try {
          MediaScannerConnection.scanFile(activity, (String[]) list.toArray(new String[0]), null, null);
        } catch (Exception e) {
        }
        // Success with null is posted whether or not the scan request threw.
        new Handler(Looper.getMainLooper()).post(new FixedReply(result, 1));
        return;
      case 3:
        // Returns the given paths that MediaStore knows as images
        try {
          ArrayList paths = new ArrayList<>();
          Uri filesCollection = MediaStore.Files.getContentUri("external");
          // joinToString gives one comma-separated entry per path, and the same list supplies the
          // selection arguments.
          String placeholders = CollectionsKt.joinToString(list, ",", "", "", -1, "...", new PathPlaceholder(1));
          // media_type = 1 limits the rows to images; matching paths come back in cursor order,
          // not input order, and paths with no row are dropped.
          Cursor cursor = activity.getContentResolver().query(filesCollection, new String[]{"_data"}, "_data IN (" + placeholders + ") AND media_type = 1", (String[]) list.toArray(new String[0]), null);
          if (cursor != null) {
            try {
              int column = cursor.getColumnIndexOrThrow("_data");
              while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null) {
                  paths.add(path);
                }
              }
            } catch (Throwable th) {
              // On failure the cursor is closed and the error is rethrown, reaching the outer
              // catch and ErrorReply code 9.
              CloseableKt.closeFinally(cursor, th);
              throw th;
            }
            cursor.close();
          }
          new Handler(Looper.getMainLooper()).post(new ListReply(result, paths, 1));
        } catch (Exception e) {
          new Handler(Looper.getMainLooper()).post(new ErrorReply(result, e, 9));
        }
        return;
      default:
        // Deletes image rows under each directory whose file no longer exists on disk
        try {
          Uri filesCollection = MediaStore.Files.getContentUri("external");
          Iterator iterator = list.iterator();
          int found = 0;
          int skipped = 0;
          int deleted = 0;
          int failed = 0;
          while (iterator.hasNext()) {
            String dir = (String) iterator.next();
            // Escape LIKE wildcards so the directory matches literally
            String escaped = StringsKt.replace(StringsKt.replace(StringsKt.replace(dir, "\\", "\\\\", false), "%", "\\%", false), "_", "\\_", false);
            ArrayList rows = new ArrayList<>();
            ContentResolver contentResolver = activity.getContentResolver();
            // The pattern escaped + "/%" matches image rows at any depth below the directory, but
            // not the directory itself.
            Cursor cursor = contentResolver.query(filesCollection, new String[]{"_data"}, "_data" + " LIKE ? ESCAPE '\\' AND " + "media_type" + " = 1", new String[]{escaped + "/%"}, null);
            if (cursor != null) {
              try {
                int column = cursor.getColumnIndexOrThrow("_data");
                while (cursor.moveToNext()) {
                  String path = cursor.getString(column);
                  if (path != null) {
                    rows.add(path);
                  }
                }
              } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
              }
              cursor.close();
            }
            // Only the last path segment is logged.
            Object name = CollectionsKt.last(StringsKt.split(dir, new char[]{'/'}, false, 0));
            Log.i("ImgIsolation", "cleanup: dir=" + name + " rows=" + rows.size());
            int rowCount = rows.size();
            for (int index = 0; index < rowCount; index++) {
              String path = (String) rows.get(index);
              found++;
              boolean exists = new File(path).exists();
              Log.i("ImgIsolation", "cleanup row: exists=" + exists + " name=" + CollectionsKt.last(StringsKt.split(path, new char[]{'/'}, false, 0)));
              // A row whose file still exists is counted as skipped and kept.
              if (exists) {
                skipped++;
                continue;
              }
              try {
                // A delete that removes nothing or throws counts as failed, so found always equals
                // skipped plus deleted plus failed.
                if (activity.getContentResolver().delete(filesCollection, "_data" + " = ?", new String[]{path}) > 0) {
                  deleted++;
                  continue;
                }
              } catch (Exception e) {
              }
              failed++;
            }
          }
          Pair[] pairs = new Pair[4];
          pairs[0] = new Pair("found", Integer.valueOf(found));
          pairs[1] = new Pair("skipped", Integer.valueOf(skipped));
          pairs[2] = new Pair("deleted", Integer.valueOf(deleted));
          pairs[3] = new Pair("failed", Integer.valueOf(failed));
          // The four counts go back as one map through TaskRunnable with selector 17.
          new Handler(Looper.getMainLooper()).post(new TaskRunnable(result, MapsKt.mapOf(pairs), 17));
        } catch (Exception e) {
          new Handler(Looper.getMainLooper()).post(new ErrorReply(result, e, 11));
        }
        return;
    }
  }

  public MediaScanTask(List list, MainActivity activity, MethodChannel.Result result, int mode) {
    this.mode = mode;
    this.list = list;
    this.activity = activity;
    this.result = result;
  }
}

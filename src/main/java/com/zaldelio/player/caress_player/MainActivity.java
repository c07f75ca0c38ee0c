package com.zaldelio.player.caress_player;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import app.audio.bridge.AudioBridgeHandler;
import app.bridge.FloatingWindow;
import app.bridge.IdTieBreakComparator;
import app.bridge.JsonKeyComparator;
import app.bridge.MediaExporter;
import app.bridge.MetadataWriter;
import app.bridge.MethodHandler;
import app.bridge.RuleScorer;
import audiofile.AudioFile;
import audiofile.AudioFileReader;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlin.io.ByteStreamsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tags.TagField;

public class MainActivity extends FlutterActivity {
    public static final String PICKER_CHANNEL = "caress_player/pickers";
    public static final String MAIN_CHANNEL = "caress_player/main";
    public static final String ZIP_PROGRESS_CHANNEL = "caress_player/zip_progress";
    public static final String DSP_AUDIO_CHANNEL = "caress_player/dsp_audio";

    public static int initFlag;
    public static int initMarker;
    public static int REQUEST_CODE;

    public final int scanDirectoryRequestCode = 1001;
    public final int zipPickRequestCode = 1002;
    public final int folderPickRequestCode = 1003;

    /** True while a pickAndScanDirectory pick is open. */
    public boolean scanInProgress;
    public MethodChannel.Result scanCallback;
    public MethodChannel.Result zipPickCallback;
    public MethodChannel.Result treePickCallback;
    public MethodChannel progressChannel;
    public FloatingWindow floatingWindow;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        new MethodChannel(messenger, PICKER_CHANNEL).setMethodCallHandler(new MethodHandler(this, 0));
        MethodChannel mainChannel = new MethodChannel(messenger, MAIN_CHANNEL);
        mainChannel.setMethodCallHandler(new MethodHandler(this, 1));
        PlaybackService.Companion.setChannel(mainChannel);
        progressChannel = new MethodChannel(messenger, ZIP_PROGRESS_CHANNEL);
        AudioBridgeHandler audioBridge = new AudioBridgeHandler();
        audioBridge.context = this;
        new MethodChannel(messenger, DSP_AUDIO_CHANNEL).setMethodCallHandler(audioBridge);
        floatingWindow = new FloatingWindow(this, new MethodChannel(messenger, MAIN_CHANNEL));
        MethodChannel aiChannel = new MethodChannel(messenger, "caress_player/ai_subtitle");
        aiChannel.setMethodCallHandler(new app.speech.AiSubtitleHandler(this, messenger, aiChannel));
    }

    public static void handleMethodCall(MainActivity activity, MethodCall call, MethodChannel.Result result) throws JSONException {
        PlaybackService service = PlaybackService.Companion.getInstance();
        switch (call.method) {
            case "startPlaybackService":
                ContextCompat.startForegroundService(activity, new Intent(activity, PlaybackService.class)
                        .setAction(PlaybackService.START_PLAYBACK_ACTION));
                result.success(null);
                break;
            case "stopPlaybackService":
                if (service != null) {
                    activity.startService(new Intent(activity, PlaybackService.class)
                            .setAction(PlaybackService.STOP_PLAYBACK_ACTION));
                }
                result.success(null);
                break;
            case "updatePlaybackState":
                if (service != null) {
                    service.updatePlaybackState(((Number) call.argument("positionMs")).longValue(), (Boolean) call.argument("playing"));
                }
                result.success(null);
                break;
            case "updateMetadata":
                if (service != null) {
                    service.updateMetadata(((Number) call.argument("durationMs")).longValue(), (String) call.argument("title"),
                            (String) call.argument("artist"), (String) call.argument("artworkPath"));
                }
                result.success(null);
                break;
            case "setLyricsVisible":
                if (service != null) {
                    service.setLyricsVisible((Boolean) call.argument("visible"));
                }
                result.success(null);
                break;
            case "showFloatingSubtitle":
                result.success(activity.floatingWindow.showFloating());
                break;
            case "updateFloatingSubtitle":
                activity.floatingWindow.updateSubtitle((String) call.argument("text"), (Number) call.argument("opacity"));
                result.success(null);
                break;
            case "applyFloatingStyle":
                activity.floatingWindow.applyStyle((Number) call.argument("y"), (Number) call.argument("fontSize"), (Number) call.argument("opacity"), (Number) call.argument("stepSeconds"));
                result.success(null);
                break;
            case "hideFloatingSubtitle":
                activity.floatingWindow.closeFloating();
                result.success(null);
                break;
            case "updateSubtitleTip":
                activity.floatingWindow.showTipProgress((String) call.argument("text"), ((Number) call.argument("progress")).doubleValue());
                result.success(null);
                break;
            case "finishSubtitleTip":
                activity.floatingWindow.finishTip();
                result.success(null);
                break;
            case "exportWithMetadata":
                new Thread(new MediaExporter((String) call.argument("sourcePath"), activity, (String) call.argument("displayName"),
                        (String) call.argument("title"), (String) call.argument("artist"), (String) call.argument("album"),
                        result)).start();
                break;
            case "writeMetadata":
                new Thread(new MetadataWriter((String) call.argument("uri"), activity, (String) call.argument("title"),
                        (String) call.argument("artist"), (String) call.argument("album"), (String) call.argument("albumArtist"),
                        (String) call.argument("trackNumber"), (String) call.argument("discNumber"), (String) call.argument("year"),
                        (String) call.argument("genre"), (String) call.argument("rjNumber"), (String) call.argument("age"),
                        (String) call.argument("translator"), (String) call.argument("comment"), result)).start();
                break;
            case "classifyCategory":
                result.success(RuleScorer.classifyCategory((String) call.argument("fileName"), (String) call.argument("folderName"),
                        (Boolean) call.argument("isVideoFile"), (Integer) call.argument("videoCountInDir"), (String) call.argument("parentDirPath"),
                        (String) call.argument("configOverridesJson")));
                break;
            case "classifySeType":
                result.success(RuleScorer.classifySeType((String) call.argument("fileName"), (String) call.argument("folderName"),
                        (String) call.argument("parentDirPath"), (String) call.argument("configOverridesJson")));
                break;
            case "buildRuleResult":
                result.success(RuleScorer.buildResultJson((Integer) call.argument("videoCountInDir"), (String) call.argument("fileName"),
                        (String) call.argument("folderName"), (String) call.argument("parentDirPath"), (Boolean) call.argument("isVideoFile")));
                break;
            case "getRuleRegistry":
                result.success(RuleScorer.registryToJson());
                break;
            case "sortByIdTieBreak": {
                JSONArray items = new JSONArray((String) call.argument("itemsJson"));
                List<Object> sorted = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    sorted.add(items.getJSONObject(i));
                }
                sorted.sort(new IdTieBreakComparator(new JsonKeyComparator((String) call.argument("key"))));
                result.success(new JSONArray(sorted).toString());
                break;
            }
            case "importContentUri":
                new Thread(new app.bridge.UriImportTask(activity, (String) call.argument("uri"), result)).start();
                break;
            case "readMetadata":
                new Thread(new app.bridge.UriImportTask((String) call.argument("uri"), activity, result)).start();
                break;
            case "batchReadMetadata":
                new Thread(new app.bridge.MediaScanTask(activity, (List) call.argument("paths"), result, 0)).start();
                break;
            case "queryMediaStore":
                new Thread(new app.bridge.MediaScanTask(activity, (List) call.argument("paths"), result, 1)).start();
                break;
            case "scanMediaFiles":
                new Thread(new app.bridge.MediaScanTask(activity, (List) call.argument("paths"), result, 2)).start();
                break;
            case "filterImagePaths":
                new Thread(new app.bridge.MediaScanTask(activity, (List) call.argument("paths"), result, 3)).start();
                break;
            case "cleanupImageRows":
                new Thread(new app.bridge.MediaScanTask(activity, (List) call.argument("dirs"), result, 4)).start();
                break;
            case "extractZip":
                new Thread(new app.firebase.bridge.BackgroundTaskRunnable((String) call.argument("source"), activity,
                        new android.os.Handler(android.os.Looper.getMainLooper()), (String) call.argument("destDir"), result, 1)).start();
                break;
            case "saveSubtitleFile":
                new Thread(new app.firebase.bridge.BackgroundTaskRunnable((String) call.argument("documentUri"), call.argument("fileName"), activity,
                        ((String) call.argument("text")).getBytes(java.nio.charset.StandardCharsets.UTF_8), result, 2)).start();
                break;
            case "queryOpenListApps":
                new Thread(new app.task.TaskRunnable(activity, result, 15)).start();
                break;
            case "showSubtitleTip":
                activity.floatingWindow.showTip((String) call.argument("title"), (String) call.argument("detail"));
                result.success(null);
                break;
            case "subtitleTipError":
                activity.floatingWindow.showTipError((String) call.argument("message"));
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    /** Puts path -> {title, artist, album, durationMs, mimeType, size, dateModified} for the given paths that the collection holds. */
    public void queryMediaStore(Uri collection, List paths, LinkedHashMap<String, Map> out) {
        if (paths.isEmpty()) {
            return;
        }
        String[] projection = {"_data", "title", "artist", "album", "duration", "mime_type", "_size", "date_modified"};
        String placeholders = String.join(",", Collections.nCopies(paths.size(), "?"));
        try (Cursor cursor = getContentResolver().query(collection, projection, "_data IN (" + placeholders + ")",
                (String[]) paths.toArray(new String[0]), null)) {
            while (cursor != null && cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<>();
                row.put("title", cursor.getString(1));
                row.put("artist", cursor.getString(2));
                row.put("album", cursor.getString(3));
                row.put("durationMs", cursor.getLong(4));
                row.put("mimeType", cursor.getString(5));
                row.put("size", cursor.getLong(6));
                row.put("dateModified", cursor.getLong(7));
                out.put(cursor.getString(0), row);
            }
        }
    }

    /** The tags, duration and modification time of a file path or content URI. */
    public JSONObject readMetadataJson(String uri, String ext) throws Exception {
        boolean copied = uri.startsWith("content://");
        File file = copied ? new File(getCacheDir(), "caress_read_" + UUID.randomUUID() + (ext.isEmpty() ? "" : "." + ext)) : new File(uri);
        try {
            if (copied) {
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
                        OutputStream out = new FileOutputStream(file)) {
                    ByteStreamsKt.copyTo(in, out, 8192);
                }
            }
            AudioFile audio = AudioFileReader.read(file);
            JSONObject json = new JSONObject();
            TagField[] fields = {TagField.TITLE, TagField.ARTIST, TagField.ALBUM, TagField.ALBUM_ARTIST, TagField.TRACK,
                TagField.DISC_NO, TagField.YEAR, TagField.GENRE, TagField.COMMENT};
            String[] keys = {"title", "artist", "album", "albumArtist", "trackNumber", "discNumber", "year", "genre", "comment"};
            for (int i = 0; i < fields.length; i++) {
                json.put(keys[i], audio.tag == null ? "" : audio.tag.get(fields[i]));
            }
            json.put("durationMs", audio.durationMs());
            json.put("lastModified", file.lastModified());
            return json;
        } finally {
            if (copied) {
                file.delete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (requestCode == folderPickRequestCode) {
            MethodChannel.Result callback = treePickCallback;
            treePickCallback = null;
            if (uri != null) {
                getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            reply(callback, uri);
        } else if (requestCode == zipPickRequestCode) {
            MethodChannel.Result callback = zipPickCallback;
            zipPickCallback = null;
            reply(callback, uri);
        } else if (requestCode == scanDirectoryRequestCode) {
            MethodChannel.Result callback = scanCallback;
            scanCallback = null;
            scanInProgress = false;
            reply(callback, uri);
        }
    }

    private static void reply(MethodChannel.Result callback, Uri uri) {
        if (callback != null) {
            callback.success(uri == null ? null : uri.toString());
        }
    }
}

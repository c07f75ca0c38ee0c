package com.zaldelio.player.caress_player;

import A5.l_2;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.n_2;
import app.bridge.MediaExporter;
import app.bridge.MethodHandler;
import app.bridge.MetadataWriter;
import channel.MethodResult;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import messaging.ChannelMessenger;

public class MainActivity extends FlutterActivity {
    public static final String PICKER_CHANNEL = "caress_player/pickers";
    public static final String MAIN_CHANNEL = "caress_player/main";
    public static final String ZIP_PROGRESS_CHANNEL = "caress_player/zip_progress";

    public static int initFlag;
    public static int initMarker;
    public static int REQUEST_CODE;

    public final int scanDirectoryRequestCode = 1001;
    public final int zipPickRequestCode = 1002;
    public final int folderPickRequestCode = 1003;

    /** True while a pickAndScanDirectory pick is open. */
    public boolean ready;
    public l_2 scanCallback;
    public l_2 zipPickCallback;
    public l_2 treePickCallback;
    public A5.p mainChannel;
    public A5.p progressChannel;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        ChannelMessenger messenger = flutterEngine.getDartExecutor();
        new A5.p(messenger, PICKER_CHANNEL).setMethodCallHandler(new MethodHandler(this, 0));
        mainChannel = new A5.p(messenger, MAIN_CHANNEL);
        mainChannel.setMethodCallHandler(new MethodHandler(this, 1));
        progressChannel = new A5.p(messenger, ZIP_PROGRESS_CHANNEL);
    }

    public static void handleMethodCall(MainActivity activity, n_2 call, l_2 result) {
        switch ((String) call.C) {
            case "exportWithMetadata":
                new Thread(new MediaExporter((String) call.a("sourcePath"), activity, (String) call.a("displayName"),
                        (String) call.a("title"), (String) call.a("artist"), (String) call.a("album"),
                        (MethodResult) result)).start();
                break;
            case "writeMetadata":
                new Thread(new MetadataWriter((String) call.a("uri"), activity, (String) call.a("title"),
                        (String) call.a("artist"), (String) call.a("album"), (String) call.a("albumArtist"),
                        (String) call.a("trackNumber"), (String) call.a("discNumber"), (String) call.a("year"),
                        (String) call.a("genre"), (String) call.a("rjNumber"), (String) call.a("age"),
                        (String) call.a("translator"), (String) call.a("comment"), (MethodResult) result)).start();
                break;
            default:
                result.b();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (requestCode == folderPickRequestCode) {
            l_2 callback = treePickCallback;
            treePickCallback = null;
            if (uri != null) {
                getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            reply(callback, uri);
        } else if (requestCode == zipPickRequestCode) {
            l_2 callback = zipPickCallback;
            zipPickCallback = null;
            reply(callback, uri);
        } else if (requestCode == scanDirectoryRequestCode) {
            l_2 callback = scanCallback;
            scanCallback = null;
            ready = false;
            reply(callback, uri);
        }
    }

    private static void reply(l_2 callback, Uri uri) {
        if (callback != null) {
            callback.a(uri == null ? null : uri.toString());
        }
    }
}

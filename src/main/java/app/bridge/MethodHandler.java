/*
 * Routes Flutter method calls for folder and ZIP picking. In mode 0 it launches the system
 * document pickers, storing the pending result in an activity field and using a request code held
 * by the activity. It also starts a thread to list subdirectories and answers unknown methods as
 * not implemented. Any other mode passes the call to MainActivity.handleMethodCall.
 */
package app.bridge;

import app.worker.ListSubdirectoriesTask;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import android.content.Intent;
import android.provider.DocumentsContract;

import com.zaldelio.player.caress_player.MainActivity;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the folder and ZIP picker method calls; mode 0 handles them here, other modes delegate to the activity.
 */
public final class MethodHandler implements MethodChannel.MethodCallHandler {
  /**
   * 0 handles the picker methods here, and any other value delegates to the activity.
   */
  public final int mode;
  public final MainActivity activity;

  public MethodHandler(MainActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onMethodCall(MethodCall call, MethodChannel.Result result) throws JSONException {
    switch (this.mode) {
      case 0:
        String method = call.method;
        boolean isPickAndScanDirectory = Intrinsics.areEqual(method, "pickAndScanDirectory");
        MainActivity mainActivity = this.activity;
        if (isPickAndScanDirectory) {
          // While the flag is set, a second call gets an error instead of replacing the stored
          // scan callback.
          if (mainActivity.scanInProgress) {
            result.error("SCAN_IN_PROGRESS", "\u5df2\u6709\u626b\u63cf\u8fdb\u884c\u4e2d", null);
          } else {
            mainActivity.scanInProgress = true;
            mainActivity.scanCallback = result;
            String userRulesJson = call.argument("userRulesJson");
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            // The picker opens at the root of primary external storage through the document id
            // "primary:".
            intent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:"));
            mainActivity.startActivityForResult(intent, mainActivity.scanDirectoryRequestCode);
          }
        } else if (Intrinsics.areEqual(method, "pickAndScanZip")) {
          // ZIP and folder picks treat a non-null stored callback as the busy marker, rather than
          // a separate flag.
          if (mainActivity.zipPickCallback != null) {
            result.error("ZIP_PICK_IN_PROGRESS", "\u5df2\u6709 ZIP \u9009\u62e9\u8fdb\u884c\u4e2d", null);
          } else {
            mainActivity.zipPickCallback = result;
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("application/zip");
            mainActivity.startActivityForResult(intent, mainActivity.zipPickRequestCode);
          }
        } else if (Intrinsics.areEqual(method, "pickFolderOnly")) {
          if (mainActivity.treePickCallback != null) {
            result.error("PICK_IN_PROGRESS", "\u5df2\u6709\u6587\u4ef6\u5939\u9009\u62e9\u8fdb\u884c\u4e2d", null);
          } else {
            mainActivity.treePickCallback = result;
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:"));
            mainActivity.startActivityForResult(intent, mainActivity.folderPickRequestCode);
          }
        } else if (Intrinsics.areEqual(method, "scanDirectory")) {
          // scanDirectory is always answered with a deprecation error.
          result.error("SCAN_DEPRECATED", "\u626b\u63cf\u5df2\u8fc1\u79fb\u5230 Dart Isolate", null);
        } else if (Intrinsics.areEqual(method, "listSubdirectories")) {
          String treeUri = call.argument("treeUri");
          // A missing argument becomes an empty string, so the task never receives null.
          if (treeUri == null) {
            treeUri = "";
          }
          String parentDocId = call.argument("parentDocId");
          if (parentDocId == null) {
            parentDocId = "";
          }
          // The listing runs on a new thread that gets the result together with both strings,
          // using selector 5.
          new Thread(new ListSubdirectoriesTask(5, mainActivity, result, treeUri, parentDocId)).start();
        } else {
          result.notImplemented();
        }
        return;
      default:
        MainActivity.handleMethodCall(this.activity, call, result);
        return;
    }
  }
}

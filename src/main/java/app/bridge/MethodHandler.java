package app.bridge;

import app.worker.ListSubdirectoriesTask;

import A5.l_2;

import android.content.Intent;
import android.provider.DocumentsContract;

import com.zaldelio.player.caress_player.MainActivity;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the folder and ZIP picker method calls; mode 0 handles them here, other modes delegate to the activity.
 */
public final class MethodHandler implements B5.n_2 {
  public final int mode;
  public final MainActivity activity;

  public MethodHandler(MainActivity mainActivity, int mode) {
    this.mode = mode;
    this.activity = mainActivity;
  }

  @Override
  public final void n(android.support.v4.media.session.n_2 call, l_2 result) throws JSONException {
    switch (this.mode) {
      case 0:
        String method = (String) call.C;
        boolean isPickAndScanDirectory = Intrinsics.areEqual(method, "pickAndScanDirectory");
        MainActivity mainActivity = this.activity;
        if (isPickAndScanDirectory) {
          if (mainActivity.ready) {
            result.c("SCAN_IN_PROGRESS", "\u5df2\u6709\u626b\u63cf\u8fdb\u884c\u4e2d", null);
          } else {
            mainActivity.ready = true;
            mainActivity.scanCallback = result;
            String userRulesJson = (String) call.a("userRulesJson");
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:"));
            mainActivity.startActivityForResult(intent, mainActivity.scanDirectoryRequestCode);
          }
        } else if (Intrinsics.areEqual(method, "pickAndScanZip")) {
          if (mainActivity.zipPickCallback != null) {
            result.c("ZIP_PICK_IN_PROGRESS", "\u5df2\u6709 ZIP \u9009\u62e9\u8fdb\u884c\u4e2d", null);
          } else {
            mainActivity.zipPickCallback = result;
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("application/zip");
            mainActivity.startActivityForResult(intent, mainActivity.zipPickRequestCode);
          }
        } else if (Intrinsics.areEqual(method, "pickFolderOnly")) {
          if (mainActivity.treePickCallback != null) {
            result.c("PICK_IN_PROGRESS", "\u5df2\u6709\u6587\u4ef6\u5939\u9009\u62e9\u8fdb\u884c\u4e2d", null);
          } else {
            mainActivity.treePickCallback = result;
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:"));
            mainActivity.startActivityForResult(intent, mainActivity.folderPickRequestCode);
          }
        } else if (Intrinsics.areEqual(method, "scanDirectory")) {
          result.c("SCAN_DEPRECATED", "\u626b\u63cf\u5df2\u8fc1\u79fb\u5230 Dart Isolate", null);
        } else if (Intrinsics.areEqual(method, "listSubdirectories")) {
          String treeUri = (String) call.a("treeUri");
          if (treeUri == null) {
            treeUri = "";
          }
          String parentDocId = (String) call.a("parentDocId");
          if (parentDocId == null) {
            parentDocId = "";
          }
          new Thread(new ListSubdirectoriesTask(5, mainActivity, result, treeUri, parentDocId)).start();
        } else {
          result.b();
        }
        return;
      default:
        MainActivity.handleMethodCall(this.activity, call, result);
        return;
    }
  }
}

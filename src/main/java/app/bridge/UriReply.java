/*
 * Answers a Flutter method channel result with the URI's string form.
 */
package app.bridge;

import io.flutter.plugin.common.MethodChannel;

import android.net.Uri;

public final class UriReply implements Runnable {
  public final int mode;
  public final MethodChannel.Result result;
  public final Uri uri;

  public UriReply(MethodChannel.Result result, Uri uri, int mode) {
    this.mode = mode;
    this.result = result;
    this.uri = uri;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    Uri uri = this.uri;
    MethodChannel.Result result = this.result;
    // Both branches send the same string, so mode does not change the output.
    switch (mode) {
      case 0:
        result.success(uri.toString());
        return;
      default:
        result.success(uri.toString());
        return;
    }
  }
}

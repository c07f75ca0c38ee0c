package app.bridge;

import A5.l_2;

import android.net.Uri;

public final class UriReply implements Runnable {
  public final int mode;
  public final l_2 result;
  public final Uri uri;

  public UriReply(l_2 result, Uri uri, int mode) {
    this.mode = mode;
    this.result = result;
    this.uri = uri;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    Uri uri = this.uri;
    l_2 result = this.result;
    switch (mode) {
      case 0:
        result.a(uri.toString());
        return;
      default:
        result.a(uri.toString());
        return;
    }
  }
}

/*
 * Completes a Flutter method channel result successfully, with the list itself as the value.
 */
package app.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public final class ListReply implements Runnable {
  public final int mode;
  public final MethodChannel.Result result;
  public final ArrayList list;

  public ListReply(MethodChannel.Result result, ArrayList list, int mode) {
    this.mode = mode;
    this.result = result;
    this.list = list;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    ArrayList list = this.list;
    MethodChannel.Result result = this.result;
    // Every mode sends the list unchanged, so mode does not change the output.
    switch (mode) {
      case 0:
        result.success(list);
        return;
      case 1:
        result.success(list);
        return;
      default:
        result.success(list);
        return;
    }
  }
}

/*
 * Answers a Flutter method channel result with the JSON array in its serialized string form, not
 * as a list.
 */
package app.bridge;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;

public final class JsonArrayReply implements Runnable {
  public final int mode;
  public final MethodChannel.Result result;
  public final JSONArray array;

  public JsonArrayReply(MethodChannel.Result result, JSONArray array, int mode) {
    this.mode = mode;
    this.result = result;
    this.array = array;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    JSONArray array = this.array;
    MethodChannel.Result result = this.result;
    // Both branches send the same string, so mode does not change the output.
    switch (mode) {
      case 0:
        result.success(array.toString());
        return;
      default:
        result.success(array.toString());
        return;
    }
  }
}

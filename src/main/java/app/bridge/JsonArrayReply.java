package app.bridge;

import A5.l_2;

import org.json.JSONArray;

public final class JsonArrayReply implements Runnable {
  public final int mode;
  public final l_2 result;
  public final JSONArray array;

  public JsonArrayReply(l_2 result, JSONArray jsonArray, int mode) {
    this.mode = mode;
    this.result = result;
    this.array = jsonArray;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    JSONArray jsonArray = this.array;
    l_2 result = this.result;
    switch (mode) {
      case 0:
        result.a(jsonArray.toString());
        return;
      default:
        result.a(jsonArray.toString());
        return;
    }
  }
}

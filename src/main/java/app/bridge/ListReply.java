package app.bridge;

import A5.l_2;

import java.util.ArrayList;

public final class ListReply implements Runnable {
  public final int mode;
  public final l_2 result;
  public final ArrayList list;

  public ListReply(l_2 result, ArrayList arrayList, int mode) {
    this.mode = mode;
    this.result = result;
    this.list = arrayList;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    ArrayList arrayList = this.list;
    l_2 result = this.result;
    switch (mode) {
      case 0:
        result.a(arrayList);
        return;
      case 1:
        result.a(arrayList);
        return;
      default:
        result.a(arrayList);
        return;
    }
  }
}

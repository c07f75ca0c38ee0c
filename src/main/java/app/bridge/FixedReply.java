package app.bridge;

import A5.l_2;

import java.util.HashMap;

public final class FixedReply implements Runnable {
  public final int code;
  public final l_2 result;

  public FixedReply(l_2 result, int code) {
    this.code = code;
    this.result = result;
  }

  @Override
  public final void run() {
    int code = this.code;
    l_2 result = this.result;
    switch (code) {
      case 0:
        result.a(null);
        return;
      case 1:
        result.a(null);
        return;
      case 2:
        result.a(Boolean.TRUE);
        return;
      case 3:
        result.c("QWEN_DEPRECATED", "旧版 Qwen 翻译已弃用。请改用新版 Qwen3 翻译。", null);
        return;
      case 4:
        result.c("QWEN3_DISABLED", "本地 Qwen3 翻译已移除。请使用云端翻译（在设置中配置 API Key）。", null);
        return;
      case 5:
        result.c("SENSEVOICE_TIMEOUT", "", null);
        return;
      case 6:
        result.c("SENSEVOICE_OOM", "内存不足，请清理手机后台后重试", null);
        return;
      case 7:
        result.a(new HashMap<>());
        return;
      case 8:
        result.a(new HashMap<>());
        return;
      default:
        result.a(new HashMap<>());
        return;
    }
  }
}

/*
 * Completes a Flutter method channel result with a fixed outcome picked by code: null, true, an
 * empty map, or an error with a preset code and message.
 */
package app.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class FixedReply implements Runnable {
  public final int code;
  public final MethodChannel.Result result;

  public FixedReply(MethodChannel.Result result, int code) {
    this.code = code;
    this.result = result;
  }

  @Override
  public final void run() {
    int code = this.code;
    MethodChannel.Result result = this.result;
    // Codes 0 and 1 send null, 2 sends true, 3 to 6 send errors, and 7, 8 and every other value
    // send a new empty HashMap.
    switch (code) {
      case 0:
        result.success(null);
        return;
      case 1:
        result.success(null);
        return;
      case 2:
        result.success(Boolean.TRUE);
        return;
      case 3:
        result.error("QWEN_DEPRECATED", "旧版 Qwen 翻译已弃用。请改用新版 Qwen3 翻译。", null);
        return;
      case 4:
        result.error("QWEN3_DISABLED", "本地 Qwen3 翻译已移除。请使用云端翻译（在设置中配置 API Key）。", null);
        return;
      case 5:
        // This timeout error carries an empty message.
        result.error("SENSEVOICE_TIMEOUT", "", null);
        return;
      case 6:
        result.error("SENSEVOICE_OOM", "内存不足，请清理手机后台后重试", null);
        return;
      case 7:
        result.success(new HashMap<>());
        return;
      case 8:
        result.success(new HashMap<>());
        return;
      default:
        result.success(new HashMap<>());
        return;
    }
  }
}

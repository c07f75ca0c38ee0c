/*
 * Completes a Flutter method channel result with an error: the integer code picks the error code
 * string, the exception's message becomes the message, and no details are sent.
 */
package app.bridge;

import io.flutter.plugin.common.MethodChannel;

/**
 * Reports a failed background operation to the Flutter side; the code selects the error code sent.
 */
public final class ErrorReply implements Runnable {
  public final int code;
  public final MethodChannel.Result result;
  public final Exception error;

  /**
   * error must be non-null, because run calls getMessage on it; a null message is passed through
   * as a null message.
   */
  public ErrorReply(MethodChannel.Result result, Exception error, int code) {
    this.code = code;
    this.result = result;
    this.error = error;
  }

  @Override
  public final void run() {
    int code = this.code;
    Throwable error = this.error;
    MethodChannel.Result result = this.result;
    // Some codes share a string: 2 and 5 send EXPORT_FAILED, and 8, 9 and 11 send
    // MEDIASTORE_FAILED. Any code outside 0 to 12, negative values included, gets the default.
    switch (code) {
      case 0:
        result.error("COPY_FAILED", error.getMessage(), null);
        return;
      case 1:
        result.error("META_FAILED", error.getMessage(), null);
        return;
      case 2:
        result.error("EXPORT_FAILED", error.getMessage(), null);
        return;
      case 3:
        result.error("EXTRACT_FAILED", error.getMessage(), null);
        return;
      case 4:
        result.error("LIST_FAILED", error.getMessage(), null);
        return;
      case 5:
        result.error("EXPORT_FAILED", error.getMessage(), null);
        return;
      case 6:
        result.error("WRITE_FAILED", error.getMessage(), null);
        return;
      case 7:
        result.error("BATCH_META_FAILED", error.getMessage(), null);
        return;
      case 8:
        result.error("MEDIASTORE_FAILED", error.getMessage(), null);
        return;
      case 9:
        result.error("MEDIASTORE_FAILED", error.getMessage(), null);
        return;
      case 10:
        result.error("QUERY_FAILED", error.getMessage(), null);
        return;
      case 11:
        result.error("MEDIASTORE_FAILED", error.getMessage(), null);
        return;
      case 12:
        result.error("CONVERT_ERROR", error.getMessage(), null);
        return;
      default:
        result.error("SENSEVOICE_ERROR", error.getMessage(), null);
        return;
    }
  }
}

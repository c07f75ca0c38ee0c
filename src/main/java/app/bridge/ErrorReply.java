package app.bridge;

import A5.l_2;

/**
 * Reports a failed background operation to the Flutter side; the code selects the error code sent.
 */
public final class ErrorReply implements Runnable {
  public final int code;
  public final l_2 result;
  public final Exception error;

  public ErrorReply(l_2 result, Exception error, int code) {
    this.code = code;
    this.result = result;
    this.error = error;
  }

  @Override
  public final void run() {
    int code = this.code;
    Throwable error = this.error;
    l_2 result = this.result;
    switch (code) {
      case 0:
        result.c("COPY_FAILED", error.getMessage(), null);
        return;
      case 1:
        result.c("META_FAILED", error.getMessage(), null);
        return;
      case 2:
        result.c("EXPORT_FAILED", error.getMessage(), null);
        return;
      case 3:
        result.c("EXTRACT_FAILED", error.getMessage(), null);
        return;
      case 4:
        result.c("LIST_FAILED", error.getMessage(), null);
        return;
      case 5:
        result.c("EXPORT_FAILED", error.getMessage(), null);
        return;
      case 6:
        result.c("WRITE_FAILED", error.getMessage(), null);
        return;
      case 7:
        result.c("BATCH_META_FAILED", error.getMessage(), null);
        return;
      case 8:
        result.c("MEDIASTORE_FAILED", error.getMessage(), null);
        return;
      case 9:
        result.c("MEDIASTORE_FAILED", error.getMessage(), null);
        return;
      case 10:
        result.c("QUERY_FAILED", error.getMessage(), null);
        return;
      case 11:
        result.c("MEDIASTORE_FAILED", error.getMessage(), null);
        return;
      case 12:
        result.c("CONVERT_ERROR", error.getMessage(), null);
        return;
      default:
        result.c("SENSEVOICE_ERROR", error.getMessage(), null);
        return;
    }
  }
}

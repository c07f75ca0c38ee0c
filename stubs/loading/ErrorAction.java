// Stands in for Media3's loader error action: whether to retry, and after how long.
package loading;

public final class ErrorAction {
    public final boolean retry;
    public final long retryDelayMs;

    public ErrorAction(boolean retry, long retryDelayMs) {
        this.retry = retry;
        this.retryDelayMs = retryDelayMs;
    }
}

// Stands in for Media3's loader callback.
package media;

import java.io.IOException;

import loading.ErrorAction;

public interface LoadCallback {
    void onProgress(LoadTask task, long elapsedMs, long loadDurationMs);

    void onComplete(LoadTask task, long elapsedMs, long loadDurationMs, boolean released);

    /**
     * Media3's onLoadError also takes elapsed and load-duration times.
     */
    ErrorAction onError(LoadTask task, IOException error, int errorCount);
}

/*
 * A Runnable that finishes a download. It reports 100 percent progress for the model, clears the
 * notifier's downloading flag, then reports completion with the file's absolute path. The kind
 * passed in picks a switch branch, but every branch takes the same three steps in the same order.
 */
package app.speech;

import java.io.File;

/** 下载完成回调任务。 */
public final class DownloadTask implements Runnable {

    /** 下载通知器。 */
    public final DownloadNotifier notifier;

    /** 模型名称。 */
    public final String modelName;

    /** 下载到的文件。 */
    public final File file;

    /**
     * @param notifier 下载通知器
     * @param modelName 模型名称
     * @param file 下载到的文件
     */
    public DownloadTask(DownloadNotifier notifier, String modelName, File file, int kind) {
        this.kind = kind;
        this.notifier = notifier;
        this.modelName = modelName;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
                notifier.notifyDownloadProgress(100, modelName);
                notifier.downloading = false;
                // The path is absolute even if the File was built from a relative path.
                notifier.notifyDownloadComplete(modelName, file.getAbsolutePath());
                return;
            }
        case 1: {
                notifier.notifyDownloadProgress(100, modelName);
                notifier.downloading = false;
                notifier.notifyDownloadComplete(modelName, file.getAbsolutePath());
                return;
            }
        default: {
                notifier.notifyDownloadProgress(100, modelName);
                notifier.downloading = false;
                notifier.notifyDownloadComplete(modelName, file.getAbsolutePath());
                return;
            }
        }
    }
    /**
     * Set only by the constructor; it is read only by the switch in run.
     */
    private final int kind;
}

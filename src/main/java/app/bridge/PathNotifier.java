/*
 * When run, sends a file's absolute path as the success reply of a Flutter call; the switch gives
 * the same reply for every kind value, so kind does not change the outcome.
 */
package app.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/**
 * 把文件绝对路径作为成功结果回传的 Runnable。
 */
public final class PathNotifier implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final File file;

    public PathNotifier(MethodChannel.Result result, File file, int kind) {
        this.kind = kind;
        this.result = result;
        this.file = file;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                result.success(file.getAbsolutePath());
                break;
            default:
                result.success(file.getAbsolutePath());
                break;
        }
    }
}

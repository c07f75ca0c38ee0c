package app.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/**
 * 把文件绝对路径作为成功结果回传的 Runnable。
 */
public final class PathNotifier implements Runnable {
    public final int kind;
    public final MethodChannel.Result cb;
    public final File f;

    public PathNotifier(MethodChannel.Result cb, File f, int kind) {
        this.kind = kind;
        this.cb = cb;
        this.f = f;
    }

    @Override
    public void run() {
        // Both branches send the same absolute path, so kind does not change the result.
        switch (kind) {
            case 0:
                cb.success(f.getAbsolutePath());
                break;
            default:
                cb.success(f.getAbsolutePath());
                break;
        }
    }
}

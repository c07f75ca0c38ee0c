package app.bridge;

import channel.MethodResult;

import java.io.File;

/**
 * 把文件绝对路径作为成功结果回传的 Runnable。
 */
public final class PathNotifier implements Runnable {
    public final int kind;
    public final MethodResult cb;
    public final File f;

    public PathNotifier(MethodResult cb, File f, int kind) {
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

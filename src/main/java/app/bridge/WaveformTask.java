/*
 * Runs one of three jobs against a Flutter result: two immediate replies built from a stored
 * string, and a waveform extraction whose outcome is sent back by posting to the main thread. For
 * extraction, the sample floats are packed into a little-endian byte array, four bytes per sample,
 * and passed on together with the extracted data. A null extraction result and a thrown exception
 * each get their own failure notifier.
 */
package app.bridge;

import app.audio.WaveformData;
import app.audio.WaveformExtractor;
import app.audio.WaveformFailure;
import app.audio.WaveformReady;
import app.audio.bridge.AudioBridgeHandler;

import io.flutter.plugin.common.MethodChannel;
import errors.ExtractErrorNotifier;

import android.os.Process;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 用 {@link #kind} 选择任务种类：
 * <ul>
 * <li>0 = 回调 READ_FAILED 错误</li>
 * <li>1 = 回调成功结果</li>
 * <li>其他 = 提取波形，完成后通过 {@link AudioBridgeHandler#postToMainThread} 把结果（成功/失败）回传</li>
 * </ul>
 */
public final class WaveformTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result callback;
    /**
     * Holds the error detail for kind 0, the success value for kind 1, and the file to read for
     * extraction.
     */
    public final String path;

    public WaveformTask(MethodChannel.Result callback, String errorMsg, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.path = errorMsg;
    }

    /**
     * The handler argument is not stored; replies go through the static postToMainThread.
     */
    public WaveformTask(String path, AudioBridgeHandler handler, MethodChannel.Result callback) {
        this.kind = 2;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                callback.error("READ_FAILED", "打开文件失败: " + path, null);
                break;
            case 1:
                callback.success(path);
                break;
            default:
                // The background priority lets extraction yield to the UI thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    WaveformData waveform = WaveformExtractor.extract(path);
                    if (waveform == null) {
                        Log.e("AudioBridgeHandler", "extractWaveform 失败: " + path);
                        AudioBridgeHandler.postToMainThread(new WaveformFailure(0, callback));
                    } else {
                        // Each float takes four bytes, so 1000 samples give a 4000-byte buffer;
                        // the float view made next uses this little-endian order.
                        ByteBuffer bytes = ByteBuffer.allocate(waveform.samples.length * 4).order(ByteOrder.LITTLE_ENDIAN);
                        bytes.asFloatBuffer().put(waveform.samples);
                        AudioBridgeHandler.postToMainThread(new WaveformReady(callback, bytes.array(), waveform));
                    }
                } catch (Exception ex) {
                    Log.e("AudioBridgeHandler", "extractWaveform 异常: " + ex.getMessage(), ex);
                    AudioBridgeHandler.postToMainThread(new ExtractErrorNotifier(callback, ex, 1));
                }
                break;
        }
    }
}

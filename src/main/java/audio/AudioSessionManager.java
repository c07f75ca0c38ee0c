/*
 * Wraps one Android AudioTrack for streamed stereo playback. createTrack builds a track and checks
 * it. play, pause and stop forward to whatever track sits in the public track field, and write or
 * writeSamples push float frames into that track. createTrack returns its track without storing
 * it, so the other methods act only once the track field is assigned. writeSamples picks float or
 * 16-bit output from the encoding field, not from the track. Each call catches and logs exceptions
 * instead of throwing.
 */
package audio;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import app.audio.AudioBuffer;
import compat.BuilderCompat;

import java.util.Arrays;

/**
 * AudioTrack 生命周期管理
 *
 * 配置参数：
 *   声道：立体声
 *   传输：STREAM 模式（实时写入）
 *   性能模式：Android 8.0+ 上请求低延迟（FAST track）
 */
public final class AudioSessionManager {

    private static final String TAG = "AudioSessionManager";

    /**
     * Each method copies this into a local before checking it, so the null check and the call
     * after it see the same track even if another thread reassigns the field.
     */
    public AudioTrack track;
    public int sampleRate;
    public int bufferSize;
    /**
     * Selects the write path in writeSamples: ENCODING_PCM_FLOAT writes floats as they are, and
     * any other value converts to 16-bit shorts.
     */
    public int encoding;
    public volatile boolean released = false;
    /**
     * Scratch buffer for write(). It is reallocated only when the frame count changes, so buffers
     * of a steady size cause no allocation per call.
     */
    private float[] interleaved = new float[0];

    public void play() {
        AudioTrack t = track;
        if (t == null || released) return;
        try {
            t.play();
        } catch (Exception e) {
            Log.e(TAG, "start 异常: " + e.getMessage(), e);
        }
    }

    public void stop() {
        AudioTrack t = track;
        if (t == null || released) return;
        try {
            t.stop();
        } catch (Exception e) {
            Log.e(TAG, "stop 异常: " + e.getMessage(), e);
        }
    }

    public void pause() {
        AudioTrack t = track;
        if (t == null || released) return;
        try {
            t.pause();
        } catch (Exception e) {
            Log.e(TAG, "pause 异常: " + e.getMessage(), e);
        }
    }

    /** 创建 AudioTrack，配置为立体声 + 低延迟模式（采样率取自 sampleRate），失败返回 null */
    public AudioTrack createTrack(int encoding, int bufferSize) {
        try {
            @SuppressLint("WrongConstant") AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .setEncoding(encoding)
                    .build();

            // Built from the bufferSize and encoding parameters, not the fields of the same names.
            // MODE_STREAM means samples are supplied later through write calls.
            AudioTrack.Builder trackBuilder = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(bufferSize)
                    .setTransferMode(AudioTrack.MODE_STREAM);

            // 低延迟模式（需 Android 8.0+）
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.O) {
                BuilderCompat.enableLowLatency(trackBuilder);
            }

            AudioTrack newTrack = trackBuilder.build();

            // A built track can still fail to initialize. It is released before returning null so
            // its native resources are not kept.
            if (newTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                Log.w(TAG, "AudioTrack state != INITIALIZED (state=" + newTrack.getState() + ")");
                newTrack.release();
                return null;
            }

            // 确认实际生效的性能模式
            if (sdkInt >= Build.VERSION_CODES.N_MR1) {
                int perfMode = newTrack.getPerformanceMode();
                // Only logs. NONE and LOW_LATENCY are reported, other modes pass silently, and the
                // track is returned whichever mode was granted.
                switch (perfMode) {
                    case AudioTrack.PERFORMANCE_MODE_NONE:
                        Log.w(TAG, "低延迟模式不可用，回退到 NONE");
                        break;
                    case AudioTrack.PERFORMANCE_MODE_LOW_LATENCY:
                        Log.d(TAG, "低延迟模式（FAST track）已激活");
                        break;
                }
            }

            return newTrack;
        } catch (Exception e) {
            Log.e(TAG, "AudioTrack 创建异常: " + e.getMessage(), e);
            return null;
        }
    }

    /** Writes the buffer's frames, left and right interleaved. */
    public void write(AudioBuffer buffer) {
        int frames = buffer.frameCount;
        // Sized to exactly two floats per frame, so writeSamples sees sampleCount equal to the
        // array length and takes its no-copy path. channelData[0] and [1] must each hold at least
        // frameCount values.
        if (interleaved.length != frames * 2) {
            interleaved = new float[frames * 2];
        }
        for (int i = 0; i < frames; i++) {
            interleaved[i * 2] = buffer.channelData[0][i];
            interleaved[i * 2 + 1] = buffer.channelData[1][i];
        }
        writeSamples(interleaved, frames);
    }

    /** 写入交错的立体声采样，maxSamples 为最多写入的帧数 */
    public void writeSamples(float[] samples, int maxSamples) {
        AudioTrack t = track;
        if (t == null || released) return;
        // For example, a 10-float array with maxSamples 8 gives 5 frames, and with maxSamples 3
        // only the first 6 floats go out. An odd trailing float is never written.
        int count = Math.min(maxSamples, samples.length / 2); // 立体声，每帧 2 个 float（L+R）
        if (count <= 0) return;

        try {
            if (encoding == AudioFormat.ENCODING_PCM_FLOAT) {
                // Float32 直接写入
                int sampleCount = count * 2; // L+R
                // When the sizes match, the whole array is written as it is. Otherwise a prefix is
                // copied: a 4096-float array with maxSamples 1000 copies 2000 floats.
                if (sampleCount == samples.length) {
                    // 完全匹配，零拷贝
                    int written = t.write(samples, 0, sampleCount, AudioTrack.WRITE_BLOCKING);
                    // A negative result is an AudioTrack error code. A short non-negative count is
                    // only logged, and the unwritten rest is dropped, not retried.
                    if (written < 0) {
                        Log.e(TAG, "AudioTrack.write 失败: 错误码=" + written
                            + ", sampleCount=" + sampleCount + ", encoding=" + (encoding == AudioFormat.ENCODING_PCM_FLOAT ? "FLOAT" : "PCM16"));
                    } else if (written != sampleCount) {
                        Log.w(TAG, "AudioTrack.write 部分写入: " + written + " / " + sampleCount);
                    }
                } else {
                    // 需要大小调整，数组拷贝
                    float[] writeBuf = Arrays.copyOfRange(samples, 0, count * 2);
                    int written = t.write(writeBuf, 0, writeBuf.length, AudioTrack.WRITE_BLOCKING);
                    if (written < 0) {
                        Log.e(TAG, "AudioTrack.write 失败: 错误码=" + written
                            + ", chunk.size=" + writeBuf.length + ", encoding=" + (encoding == AudioFormat.ENCODING_PCM_FLOAT ? "FLOAT" : "PCM16"));
                    } else if (written != writeBuf.length) {
                        Log.w(TAG, "AudioTrack.write 部分写入: " + written + " / " + writeBuf.length);
                    }
                }
            } else {
                // PCM16 fallback
                int sampleCount = count * 2;
                short[] pcm16 = new short[sampleCount];
                for (int i = 0; i < sampleCount; i++) {
                    float s = samples[i];
                    // Truncates toward zero, then clamps. For example, 0.5 gives 16383, -1.0 gives
                    // -32767, and 1.5 gives 49150, which clamps to 32767.
                    int intVal = (int) (s * 32767.0f);
                    if (intVal < Short.MIN_VALUE) intVal = Short.MIN_VALUE;
                    else if (intVal > Short.MAX_VALUE) intVal = Short.MAX_VALUE;
                    pcm16[i] = (short) intVal;
                }
                // This overload takes no mode argument and blocks like WRITE_BLOCKING. A new short
                // array is allocated on each call.
                int written = t.write(pcm16, 0, sampleCount);
                if (written < 0) {
                    Log.e(TAG, "AudioTrack.write 失败: 错误码=" + written + ", samples=" + sampleCount
                            + ", encoding=PCM16");
                } else if (written != sampleCount) {
                    Log.w(TAG, "AudioTrack.write 部分写入: " + written + " / " + sampleCount);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "write 异常: " + e.getMessage(), e);
        }
    }
}

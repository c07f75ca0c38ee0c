/*
 * Decodes an audio source into chunks of interleaved float samples. It either reads raw
 * little-endian PCM straight from a WAV InputStream, or feeds MediaExtractor samples through a
 * MediaCodec and turns its 16-bit output into floats. The constructor sets nothing, so the caller
 * fills the public fields for the chosen path. readSamples(short[]) sits on top of readSamples(),
 * holding one float chunk and handing it out in 16-bit pieces. seekTo repositions either source
 * and drops that held chunk. release closes everything and sets released, after which reads return
 * null.
 */
package audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * 音频解码：MediaCodec 解码或 WAV 直读 → 读取 float 采样块
 *
 * 双路径设计：
 *   MediaCodec (非 WAV): 16-bit PCM → float
 *   WAV 直读:           16-bit / 24-bit PCM → float，32-bit Float → direct
 */
public final class NativeAudioDecoder {

    private static final String TAG = "NativeAudioDecoder";

    public MediaExtractor extractor;
    public MediaCodec codec;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    // WAV 直读模式：通过 InputStream 读取原始 PCM 数据，支持 seek
    public boolean isWav;
    public InputStream wavStream;
    public long wavDataOffset;   // PCM 数据起始字节偏移（跳过 WAV header）
    public long wavDataSize;     // PCM 数据总字节数
    public long bytesRead;       // 已读取的 PCM 字节数
    /**
     * When isFloat is false, 3 means 24-bit and any other value is read as 16-bit. It also sets
     * the frame size used by seekTo.
     */
    public int bytesPerSample = 2; // 每样本字节数
    public boolean isFloat;      // PCM 32-bit float vs 整数 PCM

    // 累积输出缓冲：ByteBuffer → float buffer（用于接收音频块）
    public final ArrayList<Float> decodedSamples = new ArrayList<>();

    public int sampleRate;
    public int channelCount = 2;
    public long durationUs;
    public volatile boolean released = false;
    // Set once the codec has given its end-of-stream buffer, until the next seek.
    private boolean outputEnded;

    // The block from readSamples() that readSamples(short[]) is handing out, and how much of it is gone.
    private float[] pending;
    private int pendingPos;

    public NativeAudioDecoder(Context context) {
    }

    /**
     * 读取一块音频采样数据
     * @return 交错排列的 float 采样数组，无数据、EOF 或出错时为 null
     */
    public float[] readSamples() {
        if (isWav) {
            return readWavSamples();
        }
        return readMediaCodecSamples();
    }

    /**
     * Fills out with the next interleaved samples as 16-bit values.
     * @return the number of samples written, or -1 at the end of the stream or on an error
     */
    public int readSamples(short[] out) {
        // A new chunk is fetched only when none is held or the held one is used up. For example,
        // with out of length 1000 and an 8192-sample chunk, calls return 1000 eight times and then
        // 192. A single call never spans two chunks.
        if (pending == null || pendingPos >= pending.length) {
            pending = readSamples();
            pendingPos = 0;
            if (pending == null) return -1;
        }
        int count = Math.min(out.length, pending.length - pendingPos);
        for (int i = 0; i < count; i++) {
            // Rounds to nearest, then clamps. For example, 0.5 gives 16384, 1.0 gives 32767, and
            // -1.0001 clamps to -32768.
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(pending[pendingPos + i] * 32767.0f)));
        }
        pendingPos += count;
        return count;
    }

    /** WAV 直读：从 InputStream 读取最多 8192 个样本，转为 float[] */
    private float[] readWavSamples() {
        if (wavStream == null || released) return null;

        final int maxSamples = 8192;
        // Counts samples, not frames, so the 8192 cap is 4096 stereo frames. For example, 100
        // bytes left of 24-bit data gives 33 samples, or 99 bytes.
        final long remainingSamples = (wavDataSize - bytesRead) / bytesPerSample;
        if (remainingSamples <= 0) return null;

        int samplesToRead = Math.min((int) remainingSamples, maxSamples);

        try {
            // 一次性读取所有数据
            int bytesToRead = samplesToRead * bytesPerSample;
            byte[] buf = new byte[bytesToRead];
            int total = 0;
            // InputStream.read may return fewer bytes than asked for, so reading repeats until the
            // chunk is full or the stream ends. A partial trailing sample is counted in bytesRead
            // but dropped by the division below.
            while (total < bytesToRead) {
                int n = wavStream.read(buf, total, bytesToRead - total);
                if (n < 0) break;
                total += n;
            }
            if (total <= 0) return null;
            bytesRead += total;

            int totalSamples = total / bytesPerSample;
            float[] result = new float[totalSamples];

            if (isFloat) {
                // IEEE float 32-bit
                ByteBuffer bb = ByteBuffer.wrap(buf, 0, total).order(ByteOrder.LITTLE_ENDIAN);
                FloatBuffer fb = bb.asFloatBuffer();
                fb.get(result, 0, totalSamples);
            } else if (bytesPerSample == 3) {
                // 24-bit: 3 字节 → int32 → float [-1, 1]
                for (int i = 0; i < totalSamples; i++) {
                    int b0 = buf[i * 3] & 0xFF;
                    int b1 = buf[i * 3 + 1] & 0xFF;
                    int b2 = buf[i * 3 + 2] & 0xFF;
                    // Assembles little-endian bytes. For example, bytes 00 00 80 give 0x800000,
                    // which sign-extends to -8388608 and scales to exactly -1.0.
                    int val = b0 | (b1 << 8) | (b2 << 16);
                    if ((val & 0x800000) != 0) val |= 0xFF000000; // 符号扩展
                    result[i] = val / 8388608.0f; // 2^23
                }
            } else {
                // 16-bit PCM
                ByteBuffer bb = ByteBuffer.wrap(buf, 0, total).order(ByteOrder.LITTLE_ENDIAN);
                short[] shorts = new short[totalSamples];
                bb.asShortBuffer().get(shorts);
                for (int i = 0; i < totalSamples; i++) {
                    // Dividing by 32767 maps -32768 to about -1.00003, just outside [-1, 1].
                    result[i] = shorts[i] / 32767.0f;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "WAV 读取异常: " + e.getMessage(), e);
            return null;
        }
    }

    /** MediaCodec 解码：从解码器读取 PCM 16-bit → float[] */
    private float[] readMediaCodecSamples() {
        // outputEnded makes this return null after end of stream until seekTo clears it. Unlike
        // the WAV path, exceptions from the codec or extractor are not caught here.
        if (extractor == null || codec == null || released || outputEnded) return null;

        decodedSamples.clear();

        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone) {
            // 输出端：从解码器获取 PCM
            int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 5000);
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.d(TAG, "解码器输出格式变更: " + codec.getOutputFormat());
            } else if (outputIndex >= 0) {
                ByteBuffer outputBuf = codec.getOutputBuffer(outputIndex);
                if (outputBuf == null) {
                    continue;
                }
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                    outputEnded = true;
                }

                if (bufferInfo.size > 0) {
                    // ShortBuffer → float[]
                    outputBuf.position(bufferInfo.offset);
                    outputBuf.limit(bufferInfo.offset + bufferInfo.size);
                    outputBuf.order(ByteOrder.nativeOrder());
                    int numShorts = bufferInfo.size / 2; // 16-bit PCM
                    short[] shorts = new short[numShorts];
                    outputBuf.asShortBuffer().get(shorts);

                    for (short s : shorts) {
                        decodedSamples.add(s / 32767.0f);
                    }
                }
                codec.releaseOutputBuffer(outputIndex, false);
            }

            // 采集到足够样本则返回
            if (decodedSamples.size() >= 8192) {
                break;
            }

            // 输入端：送样本到解码器
            if (!inputDone) {
                int inputIndex = codec.dequeueInputBuffer(5000);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuf = codec.getInputBuffer(inputIndex);
                    if (inputBuf != null) {
                        int sampleSize = extractor.readSampleData(inputBuf, 0);
                        if (sampleSize < 0) {
                            // An empty buffer carrying the end-of-stream flag tells the codec no
                            // input remains, so it drains and later flags its last output.
                            codec.queueInputBuffer(inputIndex, 0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inputIndex, 0, sampleSize,
                                    extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
            }

            // After input ends, the loop keeps draining output. It returns null only if end of
            // stream arrives with nothing collected during this call.
            if (inputDone && decodedSamples.isEmpty() && !outputDone) {
                // 等待解码器空转
                continue;
            }

            if (inputDone && decodedSamples.isEmpty() && outputDone) {
                return null;
            }
        }

        if (decodedSamples.isEmpty()) return null;

        float[] result = new float[decodedSamples.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = decodedSamples.get(i);
        }
        return result;
    }

    /** 释放 */
    public void release() {
        // Set before anything is closed, so concurrent reads see the volatile flag and stop. Each
        // resource is closed in its own try, so one failure does not skip the rest.
        released = true;
        try {
            if (codec != null) { codec.stop(); codec.release(); }
        } catch (Exception e) { /* ignore */ }
        codec = null;
        try {
            if (extractor != null) extractor.release();
        } catch (Exception e) { /* ignore */ }
        extractor = null;
        try {
            if (wavStream != null) wavStream.close();
        } catch (Exception e) { /* ignore */ }
        wavStream = null;
        decodedSamples.clear();
        Log.d(TAG, "释放完成");
    }

    /** 快速 seek 到指定位置（WAV: 直接移动文件位置；MediaCodec: 重新定位） */
    public void seekTo(long microseconds) {
        Log.d(TAG, "seekTo(" + microseconds + " us)");
        if (released) return;

        if (isWav) {
            if (wavStream == null || sampleRate <= 0) return;

            // WAV: 直接计算字节偏移并跳转
            long targetByteOffset = (microseconds * sampleRate * (bytesPerSample * channelCount)) / 1_000_000L;
            targetByteOffset -= targetByteOffset % (bytesPerSample * channelCount);
            if (targetByteOffset > wavDataSize) targetByteOffset = wavDataSize;

            long targetFilePosition = wavDataOffset + targetByteOffset;
            try {
                // Only a FileInputStream can jump, by setting its channel's absolute position,
                // which is why wavDataOffset is added. Other streams and exceptions leave the
                // position and bytesRead unchanged.
                if (wavStream instanceof FileInputStream) {
                    ((FileInputStream) wavStream).getChannel().position(targetFilePosition);
                } else {
                    Log.w(TAG, "WAV InputStream 不支持 seek，需要重新打开");
                    return;
                }
            } catch (Exception e) {
                return;
            }

            bytesRead = targetByteOffset;
            // Drops the leftover converted chunk so readSamples(short[]) does not hand out audio
            // from the old position.
            pending = null;
        } else if (extractor != null) {
            // MediaCodec: 刷新解码器 + seek extractor
            if (codec != null) {
                try {
                    codec.flush();
                } catch (Exception e) { /* ignore */ }
            }
            // Lands on the sync sample nearest the target, which may lie before or after it, so
            // decoding can restart slightly away from the requested time.
            extractor.seekTo(microseconds, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            decodedSamples.clear();
            pending = null;
            outputEnded = false;
            bufferInfo = new MediaCodec.BufferInfo();
        }
    }
}

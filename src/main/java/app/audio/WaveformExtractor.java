/*
 * Decodes the first audio track of a file and reduces it to a waveform of RMS loudness points,
 * returning null on any failure. extract picks the track, chooses a point rate from the track
 * duration, then runs a decode loop that feeds compressed samples in and drains PCM out. Each
 * output frame is mixed down to mono, and its square is added to a running sum. appendRms turns
 * each full group of frames into one point in a growable SampleBuffer. It then resets the shared
 * Ref holders so the loop can start the next group.
 */
package app.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import buffers.SampleBuffer;
import kotlin.jvm.internal.Ref;
import audio.AudioFormats;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Objects;

/**
 * 音频波形数据生成器
 *
 * 使用MediaExtractor + MediaCodec解码音频，按RMS能量采样生成波形。
 * 每秒采样点数根据音频时长和目标点数上限动态调整。
 */
public final class WaveformExtractor {

    /** 默认每秒采样点数（短音频用） */
    private static final int WAVEFORM_POINTS_PER_SECOND = 20;

    /** 长音频的目标采样点数上限（每秒点数不低于4） */
    private static final int MAX_WAVEFORM_POINTS = 40000;

    /**
     * 提取音频波形数据。
     *
     * @param filePath 音频文件绝对路径
     * @return 波形数据（采样率可变），失败返回null
     */
    public static WaveformData extract(String filePath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;

        try {
            extractor.setDataSource(filePath);

            // 找到音频轨道
            int audioTrackIndex = -1;
            MediaFormat audioFormat = null;
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) mime = "";
                // Only the first track whose MIME starts with audio/ is used; later audio tracks
                // are ignored.
                if (mime.startsWith("audio/")) {
                    audioTrackIndex = i;
                    audioFormat = format;
                    break;
                }
            }

            if (audioTrackIndex < 0 || audioFormat == null) {
                android.util.Log.e("WaveformExtractor", "没有音频轨道: " + filePath);
                return null;
            }

            String mime = audioFormat.getString(MediaFormat.KEY_MIME);
            if (mime == null) return null;
            int sampleRate = AudioFormats.sampleRateOf(audioFormat);
            int channelCount = AudioFormats.channelCountOf(audioFormat);
            long durationMs = audioFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? audioFormat.getLong(MediaFormat.KEY_DURATION) / 1000 : 0;
            int pointsPerSecond = WAVEFORM_POINTS_PER_SECOND;
            if (durationMs > 0) {
                // Caps the total at about MAX_WAVEFORM_POINTS; e.g. a one-hour track gives
                // 40,000,000 / 3,600,000 = 11 points per second, and a ten-hour track gives 1,
                // which is raised to the floor of 4.
                long scaledRate = (MAX_WAVEFORM_POINTS * 1000L) / durationMs;
                pointsPerSecond = Math.min(WAVEFORM_POINTS_PER_SECOND, (int) scaledRate);
                if (pointsPerSecond < 4) pointsPerSecond = 4;
            }

            // 每个波形点包含的采样帧数
            int samplesPerPoint = sampleRate / pointsPerSecond;
            if (samplesPerPoint < 1) samplesPerPoint = 1;

            extractor.selectTrack(audioTrackIndex);

            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(audioFormat, null, null, 0);
            codec.start();

            // 采样
            SampleBuffer buf = new SampleBuffer('\0', 5);
            // Initial capacity from whole seconds of duration; e.g. 10,500 ms at 20/s gives 10 *
            // 20 + 2 = 202 slots, with 16 as the minimum and 4096 when the duration is unknown;
            // appendRms grows it if decoding yields more.
            buf.samples = new float[Math.max(16,
                    durationMs <= 0 ? 4096 : (int) (durationMs / 1000L * pointsPerSecond + 2))];
            Ref.DoubleRef sumSquares = new Ref.DoubleRef();
            Ref.IntRef count = new Ref.IntRef();
            int effectiveChannels = Math.max(1, channelCount);

            boolean eos = false;
            boolean inputDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            while (!eos) {
                // 投喂输入
                if (!inputDone) {
                    int inIdx = codec.dequeueInputBuffer(5000);
                    if (inIdx >= 0) {
                        ByteBuffer inBuf = codec.getInputBuffer(inIdx);
                        // A null input buffer throws here, which the catch turns into a null
                        // result.
                        Objects.requireNonNull(inBuf);
                        int sampleSize = extractor.readSampleData(inBuf, 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer flagged end-of-stream is queued once and feeding stops.
                        if (sampleSize < 0) {
                            codec.queueInputBuffer(inIdx, 0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIdx, 0, sampleSize,
                                    extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }

                // 读取输出
                int outIdx = codec.dequeueOutputBuffer(info, 5000);
                if (outIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    android.util.Log.d("WaveformExtractor", "解码输出格式变更: " + codec.getOutputFormat());
                    // The decoder's own rate and channel count rule: an HE-AAC track gives its core's.
                    samplesPerPoint = Math.max(1, AudioFormats.sampleRateOf(codec.getOutputFormat()) / pointsPerSecond);
                    effectiveChannels = Math.max(1, AudioFormats.channelCountOf(codec.getOutputFormat()));
                    continue;
                }
                // Other negative indices, such as the try-again timeout, just loop again so input
                // feeding can continue.
                if (outIdx < 0) continue;

                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // The flagged buffer is still processed below; the loop ends only after it.
                    eos = true;
                }

                if (info.size <= 0) {
                    codec.releaseOutputBuffer(outIdx, false);
                    continue;
                }

                ByteBuffer outBuf = codec.getOutputBuffer(outIdx);
                if (outBuf == null) {
                    codec.releaseOutputBuffer(outIdx, false);
                    continue;
                }

                outBuf.position(info.offset);
                outBuf.limit(info.offset + info.size);
                outBuf.order(ByteOrder.nativeOrder());
                // Output is read as 16-bit PCM; e.g. 4096 bytes of stereo give 1024 frames, and a
                // trailing partial frame is dropped.
                int frameCount = info.size / 2 / effectiveChannels;
                short[] samples = new short[frameCount * effectiveChannels];
                outBuf.asShortBuffer().get(samples);

                for (int frame = 0; frame < frameCount; frame++) {
                    int frameBase = frame * effectiveChannels;
                    int monoSample = 0;
                    for (int channel = 0; channel < effectiveChannels; channel++) {
                        monoSample += samples[frameBase + channel];
                    }
                    // The channel average is normalized by 32768, so values fall within [-1, 1).
                    float value = (monoSample / (float) effectiveChannels) / 32768.0f;
                    sumSquares.element += value * value;
                    count.element++;
                    // Each time count reaches samplesPerPoint, one point is emitted and the
                    // accumulators restart, so points never straddle groups.
                    if (count.element >= samplesPerPoint) {
                        appendRms(buf, sumSquares, count);
                    }
                }

                codec.releaseOutputBuffer(outIdx, false);
            }

            // 最后一个不完整的样本也按当前采样密度收尾。
            if (count.element > 0) {
                appendRms(buf, sumSquares, count);
            }

            if (buf.count == 0) {
                android.util.Log.e("WaveformExtractor", "解码没有产出任何采样: " + filePath);
                return null;
            }

            android.util.Log.d("WaveformExtractor", "波形提取完成: " + buf.count + " 点 @ " + pointsPerSecond
                    + "/s, 时长 " + durationMs + "ms, " + sampleRate + "Hz " + channelCount + "ch");
            // Trims the spare capacity so the array length equals the number of points.
            float[] data = Arrays.copyOf(buf.samples, buf.count);
            return new WaveformData(data, pointsPerSecond, durationMs);
        } catch (Exception e) {
            android.util.Log.e("WaveformExtractor", "波形提取异常: " + e.getMessage(), e);
        } finally {
            // Codec and extractor are released on every path, including early returns and
            // exceptions; release errors are swallowed so they cannot replace the result.
            try {
                if (codec != null) { codec.stop(); codec.release(); }
            } catch (Exception ignored) {}
            try {
                extractor.release();
            } catch (Exception ignored) {}
        }

        return null;
    }

    /** 将累积的平方和转为一个RMS点追加到缓冲区（满时扩容一倍），并清零累积值。 */
    public static final void appendRms(SampleBuffer buf, Ref.DoubleRef sumSquares, Ref.IntRef count) {
        // count must be positive; both callers guarantee it, since samplesPerPoint is at least 1
        // and the final call checks count > 0.
        float rms = (float) Math.sqrt(sumSquares.element / count.element);
        float[] current = buf.samples;
        // Doubling keeps appends amortized constant, e.g. 16 slots grow to 32; the buffer is never
        // zero-length because extract allocates at least 16.
        if (buf.count == current.length) {
            buf.samples = Arrays.copyOf(current, current.length * 2);
        }
        buf.samples[buf.count++] = rms;
        sumSquares.element = 0.0;
        count.element = 0;
    }
}

/*
 * Handles Flutter method-channel calls for on-device subtitle work: model download, status and
 * deletion, speech transcription and audio conversion. Quick calls reply inline. Download,
 * transcription and conversion start new threads that are handed the MethodChannel.Result, so
 * onMethodCall returns without waiting for them. The static audio helpers have formats that chain:
 * decodeToPcmMonoFile writes a media file's first audio track as headerless 16-bit mono PCM and
 * returns its rate, resampleTo16kHz rewrites such PCM at 16 kHz, and writeWavFile puts a WAV
 * header in front of it. Construction also deletes cached WAV files and trims cached PNGs to a
 * size cap.
 */
package app.speech;

import work.ModelDownloadTask;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import audio.AudioFormats;

import misc.ModelTypeLookup;
import misc.LastModifiedComparator;

import app.bridge.FixedReply;

import app.firebase.bridge.BackgroundTaskRunnable;

import app.subtitle.SubtitleTask;

import app.task.TaskRunnable;

import status.ModelStatus;

import java.util.Iterator;

import io.flutter.plugin.common.BinaryMessenger;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaldelio.player.caress_player.MainActivity;
import com.zaldelio.player.caress_player.ai.SenseVoiceEngine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Serves the AI-subtitle method channel. Long work runs on new threads that take over the
 * MethodChannel.Result, so onMethodCall itself returns without waiting.
 */
public final class AiSubtitleHandler implements MethodChannel.MethodCallHandler {
    /**
     * The channel this handler was built with. SttProgressTask sends its "updateProgressOverlay"
     * and "sttChunkProgress" calls on it.
     */
    public final MethodChannel channel;
    public final Context context;
    public final DownloadNotifier downloader;

    /**
     * Set by "cancelSenseVoiceTranscribe". Because it is volatile, a write made on the main thread
     * is visible to other threads that read it, without locking.
     */
    public volatile boolean cancelRequested;

    public AiSubtitleHandler(MainActivity context, BinaryMessenger messenger, MethodChannel channel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messenger, "messenger");
        this.context = context;
        this.channel = channel;
        // Download reporting uses a second channel on the same messenger, kept apart from channel.
        this.downloader = new DownloadNotifier(context, new MethodChannel(messenger, "caress_player/ai_progress"));

        String LOG_TAG = "SenseVoiceEngine";
        // Cap on the total size of cached PNG files: 209,715,200 bytes.
        long MAX_CACHE_BYTES = 200L * 1024 * 1024; // 200mb
        boolean engineReady = SenseVoiceEngine.ready;
        // Cleanup runs synchronously inside the constructor. Any exception is logged and
        // swallowed, so construction still succeeds.
        try {
            File dir = context.getCacheDir();
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    long pngBytes = 0;
                    List<File> pngFiles = new ArrayList<>();
                    for (File f : files) {
                        String name = f.getName();
                        Intrinsics.checkNotNull(name);
                        // Every .wav file in the cache directory is deleted unconditionally, so
                        // such files only survive until the next handler is constructed.
                        if (name.endsWith(".wav") && f.exists()) {
                            f.delete();
                        } else if (name.endsWith(".png") && f.exists()) {
                            pngBytes += f.length();
                            pngFiles.add(f);
                        }
                    }
                    // Trimming only starts above the cap. For example, 250 MiB of PNGs against the
                    // 200 MiB cap deletes files in list order until at least 50 MiB is gone.
                    if (pngBytes > MAX_CACHE_BYTES) {
                        if (pngFiles.size() > 1) {
                            // The deletion order is whatever LastModifiedComparator(2) defines;
                            // files earlier in the sorted list are deleted first.
                            LastModifiedComparator comparator = new LastModifiedComparator(2);
                            if (pngFiles.size() > 1) {
                                Collections.sort(pngFiles, comparator);
                            }
                        }
                        long pngDeleted = 0L;
                        for (final File f : pngFiles) {
                            pngDeleted += f.length();
                            f.delete();
                            // The check runs after each delete, so the last file removed can take
                            // the remaining total well below the cap.
                            if (pngBytes - pngDeleted <= MAX_CACHE_BYTES) {
                                break;
                            }
                        }
                    }
                    // The first number logged is the PNG total measured before trimming, not the
                    // size that remains.
                    Log.d(LOG_TAG, "startupCleanup: deleted WAVs, PNGs trimmed (" + pngBytes + "/" + MAX_CACHE_BYTES + ")");
                }
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "startupCleanup: " + e.getMessage());
        }
    }

    /**
     * Logs with a [DIAG] prefix, then posts a TaskRunnable built from the handler and the message
     * to the main looper, so it can be called from any thread. CallbackAdapter kind 0 routes here.
     */
    public static final void logDiagnostic(AiSubtitleHandler handler, String message) {
        handler.getClass();
        Log.d("AiSubtitleHandler", "[DIAG] " + message);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(handler, message, 18));
    }

    /**
     * Decodes the first track whose MIME type starts with "audio/" into headerless 16-bit
     * little-endian mono PCM in outputFile. It returns the final decoder sample rate, or null when
     * there is no audio track or any step throws. Frames with two or more channels are downmixed
     * from their first two channels. For exactly two channels, rmsOut (if given) receives the sum
     * and difference RMS, and callback receives summary strings.
     */
    public static Integer decodeToPcmMonoFile(String path, File outputFile, boolean invertPhase, double[] rmsOut, CallbackAdapter callback) {
        MediaExtractor extractor = new MediaExtractor();
        int channelCount = 0;
        int sampleRate = 0;
        long rawByteCount = 0;
        MediaCodec decoder = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            extractor.setDataSource(path);
            int audioIdx = -1;
            MediaFormat format = null;
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                format = extractor.getTrackFormat(i);
                Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) mime = "";
                if (StringsKt.startsWith(mime, "audio/", false)) {
                    audioIdx = i;
                    break;
                }
            }
            // With no audio track, the extractor is released here and outputFile is never opened.
            if (audioIdx < 0) {
                Log.e("AiSubtitleHandler", "decodeToPcmMonoFile: \u65e0\u97f3\u9891\u8f68\u9053 path=" + path + " tracks=" + extractor.getTrackCount() + " size=" + new File(path).length());
                extractor.release();
                return null;
            }
            Intrinsics.checkNotNull(format);
            sampleRate = AudioFormats.sampleRateOf(format);
            channelCount = AudioFormats.channelCountOf(format);
            String trackMime = format.getString(MediaFormat.KEY_MIME);
            // If the chosen track reports no MIME type, an MPEG audio decoder is requested
            // instead.
            if (trackMime == null) trackMime = "audio/mpeg";
            extractor.selectTrack(audioIdx);
            decoder = MediaCodec.createDecoderByType(trackMime);
            Intrinsics.checkNotNullExpressionValue(decoder, "createDecoderByType(...)");
            // No surface and no crypto are passed, so decoded audio arrives as raw PCM in byte
            // buffers.
            decoder.configure(format, null, null, 0);
            decoder.start();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 65536);
            boolean inputDone = false;
            boolean outputDone = false;
            double dSqDelta = 0.0d;
            int sampledFrames = 0;
            double dSqLeft = 0.0d;
            double dSqRight = 0.0d;
            double dSqSum = 0.0d;
            while (!outputDone) {
                if (!inputDone) {
                    // Timeouts are in microseconds, so each wait lasts at most 5 ms. When the
                    // input queue is full, the loop simply moves on to draining output.
                    int inputIndex = decoder.dequeueInputBuffer(5000L);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = decoder.getInputBuffer(inputIndex);
                        Intrinsics.checkNotNull(inputBuffer);
                        int sampleSize = extractor.readSampleData(inputBuffer, 0);
                        if (sampleSize < 0) {
                            // An empty buffer flagged end-of-stream tells the decoder that no more
                            // input follows. The loop ends once that flag comes back on an output
                            // buffer.
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inputIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                // Negative results are status codes. Only a non-negative index names a buffer,
                // which must be released after use.
                int outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 5000L);
                // The decoder's own rate and channel count rule: an HE-AAC track gives its core's.
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    sampleRate = AudioFormats.sampleRateOf(decoder.getOutputFormat());
                    channelCount = AudioFormats.channelCountOf(decoder.getOutputFormat());
                }
                // These three status codes carry no data, so they must not reach getOutputBuffer
                // or releaseOutputBuffer.
                if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED || outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // skip
                } else {
                    ByteBuffer outputBuffer = decoder.getOutputBuffer(outputIndex);
                    if (outputBuffer != null && bufferInfo.size > 0) {
                        ((Buffer) outputBuffer).position(bufferInfo.offset);
                        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                        // The decoder fills the buffer in native byte order, but the file is
                        // always written low byte first.
                        outputBuffer.order(ByteOrder.nativeOrder());
                        // Each 16-bit sample takes two bytes. A stereo buffer of 4,096 bytes holds
                        // 2,048 samples, which is 1,024 frames.
                        int sampleCount = bufferInfo.size / 2;
                        short[] samples = new short[sampleCount];
                        outputBuffer.asShortBuffer().get(samples);
                        int frameCount = sampleCount / channelCount;
                        // Mono samples are copied through unchanged.
                        if (channelCount == 1) {
                            for (short sample16 : samples) {
                                bufferedOutputStream.write(sample16 & 0xff);
                                bufferedOutputStream.write((sample16 >>> 8) & 0xff);
                            }
                        } else {
                            int downmixed;
                            for (int frameIdx = 0; frameIdx < frameCount; ++frameIdx) {
                                // Samples are interleaved by frame. Only the first two channels
                                // are read, so any further channels are dropped from the mix.
                                short left = samples[frameIdx * channelCount];
                                short right = samples[frameIdx * channelCount + 1];
                                // Phase statistics sample only every 64th frame of each output
                                // buffer, and only for exactly two channels. sampledFrames
                                // counts these sampled frames, not all frames.
                                if (channelCount == 2 && (frameIdx & 0x3f) == 0) {
                                    double l = left;
                                    double r = right;
                                    double sum = l + r;
                                    double delta = l - r;
                                    ++sampledFrames;
                                    dSqDelta += delta * delta;
                                    dSqSum += sum * sum;
                                    dSqRight += r * r;
                                    dSqLeft += l * l;
                                }
                                // Halving keeps the result within 16 bits. For example, L=1000 and
                                // R=-1000 give 0 normally but 1000 with invertPhase, so content
                                // that is opposite in the two channels survives.
                                downmixed = (short) ((invertPhase ? left - right : left + right) / 2);
                                bufferedOutputStream.write(downmixed & 0xff);
                                bufferedOutputStream.write((downmixed >>> 8) & 0xff);
                            }
                        }
                    }
                    // Every real buffer index is released, including empty ones, so the decoder
                    // can reuse it.
                    decoder.releaseOutputBuffer(outputIndex, false);
                    // End-of-stream on an output buffer is the only way out of the loop.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            }
            // The stream is closed before the file length is read, so buffered bytes are flushed
            // and counted.
            bufferedOutputStream.close();
            decoder.stop();
            decoder.release();
            extractor.release();
            rawByteCount = outputFile.length();
            double dRatio = 0.0;
            // Statistics apply only to exactly two channels with at least one sampled frame;
            // otherwise rmsOut is left untouched.
            if (channelCount == 2 && sampledFrames > 0) {
                double rmsLeft = Math.sqrt(dSqLeft / (double) sampledFrames);
                double rmsRight = Math.sqrt(dSqRight / (double) sampledFrames);
                double rmsSum = Math.sqrt(dSqSum / (double) sampledFrames);
                double diffRms = Math.sqrt(dSqDelta / (double) sampledFrames);
                // In-phase channels give a difference RMS below the sum RMS. For example, sumRms
                // 200 and diffRms 900 give a ratio of 4.50, which is above 1.5, so the
                // PHASE-CANCEL tag is added.
                if (rmsSum > 0.0) dRatio = diffRms / rmsSum;
                if (rmsOut != null) rmsOut[0] = rmsSum;
                if (rmsOut != null) rmsOut[1] = diffRms;
                Log.d("AiSubtitleHandler", "Phase rmsL=" + (int) rmsLeft + " rmsR=" + (int) rmsRight + " sumRms=" + (int) rmsSum + " diffRms=" + (int) diffRms + " ratio=" + String.format("%.2f", dRatio));
                callback.invoke("downmix: ch=2 rmsSum=" + (int) rmsSum + " rmsDiff=" + (int) diffRms + " ratio=" + String.format(Locale.US, "%.2f", dRatio) + (dRatio > 1.5 ? " PHASE-CANCEL" : ""));
                if (dRatio > 1.5) {
                    Log.w("AiSubtitleHandler", "PHASE CANCELLATION! ratio=" + String.format("%.2f", dRatio));
                }
            } else if (channelCount == 1) {
                callback.invoke("downmix: ch=1 (no phase check)");
            }
            // Duration is the byte count over two bytes per mono sample times the rate; for
            // example, 882,000 bytes at 44,100 Hz is 10 seconds. Integer division truncates the
            // result.
            callback.invoke("transcode: srcSr=" + sampleRate + " ch=" + channelCount + " durSec=" + (rawByteCount / (sampleRate * 2)));
            Log.d("AiSubtitleHandler", "decodeToPcmMonoFile: sampleRate=" + sampleRate + " rawBytes=" + rawByteCount + " durationSec=" + (rawByteCount / (sampleRate * 2)));
            // This can differ from the container's rate after an output format change. It is the
            // rate the PCM was actually written at.
            return sampleRate;
        } catch (Exception e) {
            Log.e("AiSubtitleHandler", "decodeToPcmMonoFile error: " + e.getMessage());
            // Each release has its own try, so one failure does not skip the others. A partly
            // written outputFile is left in place.
            try { if (bufferedOutputStream != null) bufferedOutputStream.close(); } catch (Exception ex) {}
            try { if (decoder != null) decoder.release(); } catch (Exception ex) {}
            try { extractor.release(); } catch (Exception ex) {}
            return null;
        }
    }

    /** Resamples headerless 16-bit little-endian mono PCM in place to 16 kHz, by linear interpolation. */
    public static void resampleTo16kHz(File pcmFile, int sampleRate) throws IOException {
        // A file already at 16 kHz is left untouched and no temporary file is made.
        if (sampleRate == 16000) return;
        File resampled = new File(pcmFile.getPath() + ".16k");
        // count is the number of output samples. For example, 96,000 bytes at 48,000 Hz is 48,000
        // input frames, giving 16,000 output samples.
        long frames = pcmFile.length() / 2, count = frames * 16000 / sampleRate;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(pcmFile), 65536));
             BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(resampled), 65536)) {
            // a and b hold input samples i and i+1. DataInputStream reads big-endian, so
            // reverseBytes restores the little-endian values. A one-sample file sets b equal to a.
            int a = frames > 0 ? Short.reverseBytes(in.readShort()) : 0, b = frames > 1 ? Short.reverseBytes(in.readShort()) : a;
            long i = 0;
            for (long k = 0; k < count; k++) {
                // pos is the fractional input position of output sample k. At 48 kHz, k=1 maps to
                // 3.0; at 44.1 kHz it maps to 2.75625.
                double pos = (double) k * sampleRate / 16000;
                // Slides the pair forward until i equals floor(pos). Past the last input sample, b
                // repeats a, so reading never runs beyond the file.
                for (; i < (long) pos; i++) {
                    a = b;
                    b = i + 2 < frames ? Short.reverseBytes(in.readShort()) : a;
                }
                // Linear interpolation between the pair. For example, a=100, b=200 and pos-i=0.25
                // give 125.
                int sample = (int) Math.round(a + (b - a) * (pos - i));
                out.write(sample & 0xff);
                out.write((sample >>> 8) & 0xff);
            }
        }
        // The original is deleted before the rename. If either step fails, an IOException is
        // thrown.
        if (!pcmFile.delete() || !resampled.renameTo(pcmFile)) throw new IOException("Cannot replace " + pcmFile);
    }

    /**
     * Writes a 44-byte header for 16-bit mono PCM into out, then appends pcmFile's bytes after it.
     * The header only matches the data when dataSize equals the PCM file length.
     */
    public static void writeWavFile(File out, File pcmFile, int sampleRate, int dataSize) {
        // The RIFF size counts everything after its first 8 bytes: 4 for "WAVE", 24 for the fmt
        // chunk, 8 for the data chunk header, plus the data itself.
        int totalDataLen = dataSize + 36;
        // Bytes per second are rate times 2 bytes times 1 channel; for example, 16,000 Hz gives
        // 32,000.
        int byteRate = sampleRate * 2 * 1;

        try {
            try (FileOutputStream fos = new FileOutputStream(out)) {
                FileChannel fc = fos.getChannel();
                fc.write(ByteBuffer.wrap("RIFF".getBytes(Charsets.UTF_8)));
                java.nio.ByteBuffer ib = java.nio.ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(totalDataLen);
                ((Buffer) ib).flip(); fc.write(ib);
                fc.write(ByteBuffer.wrap("WAVE".getBytes(Charsets.UTF_8)));
                fc.write(ByteBuffer.wrap("fmt ".getBytes(Charsets.UTF_8)));
                ib = java.nio.ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(16); ((Buffer) ib).flip(); fc.write(ib);
                ByteBuffer header = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                // The format code 1 (PCM) comes first, then a channel count of 1.
                header.putShort((short) 1);
                header.putShort((short) 1);
                header.putInt(sampleRate);
                header.putInt(byteRate);
                // Block align is 2 bytes per frame, followed by 16 bits per sample.
                header.putShort((short) 2);
                header.putShort((short) 16);
                ((Buffer) header).flip();
                fc.write(header);
                fc.write(ByteBuffer.wrap("data".getBytes(Charsets.UTF_8)));
                ib = java.nio.ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dataSize); ((Buffer) ib).flip(); fc.write(ib);
            }

            // The header stream is closed first. This second stream opens in append mode, so the
            // copied PCM lands after the 44 header bytes.
            try (FileInputStream fis = new FileInputStream(pcmFile); FileOutputStream fos2 = new FileOutputStream(out, true)) {
                ByteStreamsKt.copyTo(fis, fos2, 65536);
            }
        } catch (IOException e) {
            // The IOException propagates unchanged even though it is not declared, so only a catch
            // of Exception or Throwable intercepts it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Dispatches on the method name. Replies are made either here or by a posted task or new
     * thread that receives methodResult.
     */
    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result methodResult) {
        boolean deleted;
        Intrinsics.checkNotNullParameter(methodCall, "call");
        Log.d("AiSubtitleHandler", "onMethodCall: " + methodCall.method);
        String method = methodCall.method;
        if (method != null) {
            switch (method) {
                case "downloadAiModel": {
                    String modelType = methodCall.argument("modelType");
                    if (modelType == null) modelType = "";
                    String url = methodCall.argument("url");
                    if (url == null) url = "";
                    // A missing argument and an empty one are treated alike, because null was
                    // turned into "".
                    if (modelType.length() == 0 || url.length() == 0) {
                        methodResult.error("INVALID_ARGS", "modelType and url required", null);
                    } else {
                        DownloadNotifier localDownloader = downloader;
                        localDownloader.getClass();
                        // A request made while a download runs is not queued. It is logged and
                        // still answered with success(null).
                        if (!localDownloader.downloading) {
                            // The flag is set on the calling thread before the worker starts, so a
                            // request arriving meanwhile takes the already-in-progress branch.
                            localDownloader.downloading = true;
                            WhisperModel.Companion.getClass();
                            WhisperModel type = ModelTypeLookup.fromId(modelType);
                            Log.d("ModelDownloader", "Start download model=" + type.displayName + " id=" + modelType + " url=" + url);
                            new Thread(new ModelDownloadTask(localDownloader, modelType, type, url, 6)).start();
                        } else {
                            Log.w("ModelDownloader", "download(" + modelType + "): already in progress");
                        }
                        // This reply is sent before any downloading happens and carries no
                        // outcome.
                        methodResult.success(null);
                    }
                    break;
                }
                case "cancelSenseVoiceTranscribe": {
                    // Only raises the flag. Nothing is interrupted here, and the reply does not
                    // wait for work to stop.
                    this.cancelRequested = true;
                    methodResult.success(null);
                    break;
                }
                case "senseVoiceTranscribe": {
                    String audioPath = methodCall.argument("audioPath");
                    if (audioPath == null) audioPath = "";
                    String modelPath = methodCall.argument("modelPath");
                    // Without a modelPath, a fixed file name under files/models/sensevoice is
                    // used. The directory is created if missing, but the file's existence is not
                    // checked.
                    if (modelPath == null) {
                        boolean engLoaded = SenseVoiceEngine.ready;
                        Context svCtx = this.context;
                        Intrinsics.checkNotNullParameter(svCtx, "context");
                        File svDir = new File(svCtx.getFilesDir(), "models/sensevoice");
                        if (!svDir.exists()) svDir.mkdirs();
                        modelPath = new File(svDir, "sensevoice_small_int8.onnx").getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(modelPath, "getAbsolutePath(...)");
                    }
                    String language = methodCall.argument("language");
                    if (language == null) {
                        language = "auto";
                    }
                    if (audioPath.length() == 0) {
                        methodResult.error("INVALID_ARGS", "audioPath required", null);
                    } else {
                        Log.d("AiSubtitleHandler", "senseVoiceTranscribe: audio=" + audioPath + " model=" + modelPath + " language=" + language);
                        // The size lookup has its own try, so a failure here cannot stop the
                        // transcription from starting.
                        try {
                            Log.d("AiSubtitleHandler", "senseVoiceTranscribe input wav size=" + new File(audioPath).length() + " path=" + audioPath);
                        } catch (Exception e) {
                            // ignore
                        }
                        // The new thread takes methodResult with it; this branch returns without
                        // replying.
                        new Thread(new BackgroundTaskRunnable(this, audioPath, modelPath, language, methodResult)).start();
                    }
                    break;
                }
                case "qwenTranslate": {
                    // No reply is made here. A FixedReply built from methodResult and the code 3
                    // is posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new FixedReply(methodResult, 3));
                    break;
                }
                case "getAllModelStatus": {
                    try {
                        Context localContext = this.context;
                        Intrinsics.checkNotNullParameter(localContext, "context");
                        // One status entry is returned for each WhisperModel entry, in entry order.
                        // Any failure is reported as MODEL_STATUS_ERROR.
                        EnumEntries models = WhisperModel.entries;
                        // The list is presized to the number of model entries.
                        ArrayList resultList = new ArrayList(CollectionsKt.collectionSizeOrDefault(models, 10));
                        Iterator it = models.iterator();
                        while (it.hasNext()) {
                            WhisperModel model = (WhisperModel) it.next();
                            // Each status comes from ModelStatus.modelStatus with the model's id,
                            // the same lookup that getAiModelStatus makes for one id.
                            resultList.add(ModelStatus.modelStatus(localContext, model.id));
                        }
                        Log.d("AiSubtitleHandler", "getAllModelStatus: count=" + resultList.size() + " first=" + CollectionsKt.firstOrNull(resultList));
                        methodResult.success(resultList);
                    } catch (Exception e) {
                        Log.e("AiSubtitleHandler", "getAllModelStatus error: " + e.getMessage(), e);
                        methodResult.error("MODEL_STATUS_ERROR", e.getMessage(), null);
                    }
                    break;
                }
                case "qwen3Translate": {
                    new Handler(Looper.getMainLooper()).post(new FixedReply(methodResult, 4));
                    break;
                }
                case "deleteAiModel": {
                    String modelType = methodCall.argument("modelType");
                    if (modelType == null) modelType = "";
                    Context localContext = this.context;
                    Intrinsics.checkNotNullParameter(localContext, "context");
                    WhisperModel.Companion.getClass();
                    WhisperModel type = ModelTypeLookup.fromId(modelType);
                    Intrinsics.checkNotNullParameter(type, "type");
                    // The category ordinal picks the storage subdirectory. Any ordinal other than
                    // 0 or 1 throws NoWhenBranchMatchedException, which is not caught here.
                    int categoryOrdinal = type.category.ordinal();
                    String subdir;
                    if (categoryOrdinal == 0) {
                        subdir = "models/whisper";
                    } else if (categoryOrdinal == 1) {
                        subdir = "models/qwen";
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    File modelDir = new File(localContext.getFilesDir(), subdir);
                    // The model directory is created even for a delete request.
                    if (!modelDir.exists()) {
                        modelDir.mkdirs();
                    }
                    File targetFile = new File(modelDir, type.fileName);
                    Log.d("ModelManager", "deleteModel: " + type.displayName + " -> " + targetFile.getAbsolutePath());
                    // A missing file counts as deleted, so the reply is false only when
                    // File.delete fails.
                    if (targetFile.exists()) {
                        deleted = targetFile.delete();
                        Log.d("ModelManager", "deleteModel result: " + deleted);
                    } else {
                        deleted = true;
                    }
                    methodResult.success(Boolean.valueOf(deleted));
                    break;
                }
                case "getAiModelStatus": {
                    String modelType = methodCall.argument("modelType");
                    if (modelType == null) modelType = "";
                    // An absent modelType is passed on as "".
                    methodResult.success(ModelStatus.modelStatus(this.context, modelType));
                    break;
                }
                case "convertToWav16kHz": {
                    String path = methodCall.argument("path");
                    // Only a null path is rejected; an empty string is passed on to the worker.
                    if (path == null) {
                        methodResult.error("INVALID_ARGS", "path required", null);
                    } else {
                        Log.d("AiSubtitleHandler", "convertToWav16kHz: input=" + path);
                        // SubtitleTask, built with code 5, runs on a new thread and receives
                        // methodResult.
                        new Thread(new SubtitleTask(this, path, methodResult, 5)).start();
                    }
                    break;
                }
                default:
                    // Unknown method names and a null method name both answer notImplemented.
                    methodResult.notImplemented();
                    break;
            }
        } else {
            methodResult.notImplemented();
        }
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown as
        // is. The RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}

/*
 * Plays one audio file at a time by decoding it, passing each block through a processor chain and
 * writing stereo frames to an AudioTrack from a background thread. open() stops any earlier
 * playback. It then reads a WAV header directly, or sets up MediaExtractor and MediaCodec for
 * other formats, seeks, and builds a chain holding one SideSleepingProcessor. Next it creates the
 * output session as float with a 16-bit fallback, registers a device callback and starts
 * PlaybackLoop. The caller and the loop share the volatile running, paused, finished, active and
 * framePosition fields, and stop() clears running before joining the thread and releasing
 * everything. getDiagnostics reads the same state to report spatial audio, Dolby, sample-rate
 * mismatch and system EQ.
 */
package app.audio

import audio.AudioSessionManager
import audio.NativeAudioDecoder
import effects.SideSleepingProcessor
import audio.AudioFormats
import monitor.BinauralIntegrityMonitor
import monitor.DeviceCallback
import integrity.IntegrityReport
import processing.ProcessorChain
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.audiofx.AudioEffect
import android.net.Uri
import android.os.Build
import android.util.Log
import java.io.InputStream
import java.util.Locale

/**
 * The public fields are filled in by a successful open() and set back to null by stop(). The
 * running thread keeps its own references, so clearing these fields does not change the objects it
 * uses.
 */
class AudioEngine(private val context: Context) {

    /**
     * Set only once a decoder has opened successfully. getPositionMs reads it to take the
     * byte-based WAV position.
     */
    @JvmField var decoder: NativeAudioDecoder? = null
    @JvmField var pipeline: ProcessorChain? = null
    @JvmField var session: AudioSessionManager? = null
    @JvmField var sleepProcessor: SideSleepingProcessor? = null
    /**
     * Non-null only between a successful open() and stop(). getDiagnostics returns a "not started"
     * report while it is null.
     */
    private var integrityMonitor: BinauralIntegrityMonitor? = null

    /**
     * Loop condition for PlaybackLoop. stop() clears it, and so does the loop on a negative read
     * or after too many zero reads.
     */
    @Volatile private var running = false
    /**
     * Set only when readSamples returns a negative count. open() and stop() reset it.
     */
    @Volatile private var finished = false
    /**
     * True from the end of open() until the loop exits or stop() runs.
     */
    @JvmField @Volatile var active = false
    /** While set, the playback loop waits instead of reading. */
    @JvmField @Volatile var paused = false
    private var playbackThread: Thread? = null

    /**
     * Frames written since the last open(), advanced only after a successful write. It does not
     * include startPositionMs.
     */
    @JvmField @Volatile var framePosition: Long = 0L

    @JvmField @Volatile var startPositionMs: Long = 0L

    /**
     * Stays at 44100 until open() copies the decoder's rate. Both the position fallback and the
     * diagnostics use it.
     */
    private var sampleRate = 44100

    /**
     * WAV input derives the position from bytes consumed. For example, 352,800 bytes of 16-bit
     * stereo at 44100 Hz is 352,800 * 1e6 / 176,400 = 2,000,000 us, which is 2000 ms. When the
     * result is 0 or the input is not WAV, it returns startPositionMs plus written frames, so 5000
     * ms + 88,200 frames at 44100 Hz gives 7000 ms.
     */
    fun getPositionMs(): Long {
        val dec = decoder
        if (dec != null && !dec.released) {
            if (dec.isWav && dec.sampleRate > 0) {
                // WAV input is stereo only, so a frame is two samples
                val bytesPerFrame = dec.bytesPerSample * 2
                val positionUs = dec.bytesRead * 1_000_000L / (dec.sampleRate * bytesPerFrame)
                if (positionUs > 0) return positionUs / 1000
            }
        }
        // The floor of 1 keeps the division defined if sampleRate were ever zero or negative.
        val sr = sampleRate.coerceAtLeast(1)
        return startPositionMs + (framePosition * 1000L / sr)
    }

    /**
     * Builds a report of spatial audio, Dolby presence, sample-rate mismatch and the native output
     * rate, plus human-readable warnings. Without a monitor (before open or after stop), it
     * returns every flag false and a single "not started" warning.
     */
    fun getDiagnostics(): IntegrityReport {
        val monitor = integrityMonitor
            ?: return IntegrityReport(false, false, false, AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC), listOf("AudioEngine 未启动"))
        val sr = sampleRate
        val warnings = ArrayList<String>()
        // On API 33 and later, spatial audio counts as enabled only when the immersive level is
        // nonzero and the spatializer is both available and enabled. Otherwise, or when the API
        // throws, the Dolby effect check decides.
        val spatialAudioEnabled = run spatial@{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    val audioManager = monitor.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val spatializer = audioManager.spatializer
                    val immersiveLevel = spatializer.immersiveAudioLevel
                    val available = spatializer.isAvailable
                    val enabled = spatializer.isEnabled
                    Log.d("BinauralIntegrityMonitor", "Spatializer: immersiveLevel=$immersiveLevel, available=$available, enabled=$enabled")
                    if (immersiveLevel != 0 && available && enabled) return@spatial true
                } catch (e: Exception) {
                    Log.w("BinauralIntegrityMonitor", "Spatializer API 异常: ${e.message}")
                }
            }
            BinauralIntegrityMonitor.hasDolbyEffect()
        }
        if (spatialAudioEnabled) {
            warnings.add("检测到空间音频（Dolby Atmos / Spatial Audio）已启用，可能破坏 binaural 定位感。")
        }
        val dolbyEffectPresent = BinauralIntegrityMonitor.hasDolbyEffect()
        // The Dolby warning is added only when spatial audio was not already flagged, so at most
        // one of these two warnings appears.
        if (dolbyEffectPresent && !spatialAudioEnabled) {
            warnings.add("检测到 Dolby 效果器存在，建议在系统设置中关闭 Dolby Atmos。")
        }
        val nativeRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC)
        // Starts as a mismatch and is cleared when the source rate is unknown (zero or less) or
        // equals the native rate. For example, a 44100 Hz source on 48000 Hz hardware reports a
        // mismatch.
        var sampleRateMismatch = true
        if (sr <= 0) {
            sampleRateMismatch = false
        } else {
            val hardwareRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC)
            if (sr == hardwareRate) {
                sampleRateMismatch = false
            }
            if (sampleRateMismatch) {
                Log.w("BinauralIntegrityMonitor", "采样率不匹配: 源=${sr}Hz, 硬件=${hardwareRate}Hz（将触发系统 SRC）")
            } else {
                Log.d("BinauralIntegrityMonitor", "采样率匹配: ${sr}Hz == ${hardwareRate}Hz")
            }
        }
        if (sampleRateMismatch) {
            warnings.add("采样率不匹配：源=${sr}Hz，硬件=${nativeRate}Hz，系统将执行 SRC（采样率转换）。")
        }
        // A rate of zero or less also fails this test, so an unknown rate still gets the
        // uncommon-rate warning.
        if (sr != 44100 && sr != 48000) {
            warnings.add("非常见采样率（${sr}Hz），SRC 质量可能不理想。")
        }
        // Only the first system equalizer found is reported. Query failures are ignored so the
        // report is still returned.
        try {
            val descriptors = AudioEffect.queryEffects()
            if (descriptors != null) {
                for (descriptor in descriptors) {
                    if (descriptor.type == AudioEffect.EFFECT_TYPE_EQUALIZER) {
                        warnings.add("检测到系统 EQ 效果器（${descriptor.name}），可能影响频率响应。")
                        break
                    }
                }
            }
        } catch (_: Exception) {}
        return IntegrityReport(spatialAudioEnabled, dolbyEffectPresent, sampleRateMismatch, nativeRate, warnings)
    }

    /**
     * Returns true only when the decoder, output track and playback thread are all started. Any
     * existing playback is stopped first, even if this open then fails.
     */
    fun open(uriString: String, startMs: Long): Boolean {
        if (running || decoder != null) stop()

        val dec = NativeAudioDecoder(context)
        Log.d("NativeAudioDecoder", "open(uri=$uriString)")
        dec.released = false
        // Takes the text after the last '.', or the whole string when there is none, cuts any
        // query and lowercases it. "…/song.WAV?x=1" becomes "wav", while a URI without an
        // extension takes the MediaCodec path.
        val extension = uriString.substringAfterLast('.', uriString).substringBefore('?').lowercase(Locale.ROOT)
        val opened = run openDecoder@{
            // WAV files are read directly; other formats go through MediaCodec
            if (extension == "wav") {
                var stream: InputStream? = null
                try {
                    val uri = Uri.parse(uriString)
                    stream = context.contentResolver.openInputStream(uri)
                    if (stream == null) {
                        Log.e("NativeAudioDecoder", "无法打开 WAV 文件: $uriString")
                        return@openDecoder false
                    }
                    // The 12-byte RIFF header is "RIFF", a 4-byte size that is not used, then
                    // "WAVE".
                    val header = ByteArray(12)
                    if (stream.read(header) != 12) {
                        stream.close()
                        Log.e("NativeAudioDecoder", "WAV 头读取失败（不足 12 字节）")
                        return@openDecoder false
                    }
                    if (header[0] != 'R'.code.toByte() || header[1] != 'I'.code.toByte() ||
                        header[2] != 'F'.code.toByte() || header[3] != 'F'.code.toByte()
                    ) {
                        stream.close()
                        Log.e("NativeAudioDecoder", "非 RIFF 格式（WAV 头错误）")
                        return@openDecoder false
                    }
                    if (header[8] != 'W'.code.toByte() || header[9] != 'A'.code.toByte() ||
                        header[10] != 'V'.code.toByte() || header[11] != 'E'.code.toByte()
                    ) {
                        stream.close()
                        Log.e("NativeAudioDecoder", "非 WAVE 格式")
                        return@openDecoder false
                    }
                    val chunkHeader = ByteArray(8)
                    // Byte offset into the file. When the data chunk is found, it equals the
                    // offset of the first data byte.
                    var position = 12L
                    var hasFmt = false
                    var audioFormat = 0
                    var channels = 0
                    var wavSampleRate = 0
                    var bitsPerSample = 0
                    var chunkSize = 0L
                    var hasData = false
                    // Walk the RIFF chunks until the data chunk is reached
                    while (true) {
                        // If the stream ends before a data chunk appears, hasData stays false and
                        // the file is rejected below.
                        if (stream.read(chunkHeader) < 8) {
                            chunkSize = 0L
                            hasData = false
                            break
                        }
                        position += 8
                        val chunkId = String(chunkHeader, 0, 4, Charsets.US_ASCII)
                        // Little-endian unsigned 32-bit size, built in a Long so sizes above 2^31
                        // stay positive.
                        chunkSize = (chunkHeader[4].toLong() and 0xffL) or
                            ((chunkHeader[5].toLong() and 0xffL) shl 8) or
                            ((chunkHeader[6].toLong() and 0xffL) shl 16) or
                            ((chunkHeader[7].toLong() and 0xffL) shl 24)
                        if (chunkId == "fmt ") {
                            // At most 40 bytes of fmt are read and the rest is skipped. The format
                            // tag sits at offset 0, channels at 2, rate at 4 and bits per sample
                            // at 14. Fewer than 16 bytes read leaves hasFmt false.
                            val fmtSize = (if (chunkSize <= 40L) chunkSize else 40L).toInt()
                            val fmt = ByteArray(fmtSize)
                            var fmtRead = 0
                            while (fmtRead < fmtSize) {
                                val read = stream.read(fmt, fmtRead, fmtSize - fmtRead)
                                if (read < 0) break
                                fmtRead += read
                            }
                            val afterFmt = position + fmtRead
                            if (fmtRead >= 16) {
                                audioFormat = (fmt[0].toInt() and 0xff) or ((fmt[1].toInt() and 0xff) shl 8)
                                channels = (fmt[2].toInt() and 0xff) or ((fmt[3].toInt() and 0xff) shl 8)
                                wavSampleRate = (fmt[4].toInt() and 0xff) or
                                    ((fmt[5].toInt() and 0xff) shl 8) or
                                    ((fmt[6].toInt() and 0xff) shl 16) or
                                    ((fmt[7].toInt() and 0xff) shl 24)
                                bitsPerSample = (fmt[14].toInt() and 0xff) or ((fmt[15].toInt() and 0xff) shl 8)
                                hasFmt = true
                            }
                            val remaining = chunkSize - fmtRead
                            if (remaining > 0L) {
                                stream.skip(remaining)
                            }
                            position = afterFmt + remaining
                            continue
                        }
                        // Stopping here leaves the stream at the first data byte, with chunkSize
                        // holding the data length.
                        if (chunkId == "data") {
                            hasData = true
                            break
                        }
                        // Chunks are padded to an even size
                        if (chunkSize % 2 != 0L) {
                            // For example, a 7-byte chunk is skipped as 8 bytes.
                            chunkSize += 1L
                        }
                        stream.skip(chunkSize)
                        position += chunkSize
                    }
                    if (!hasFmt || !hasData) {
                        stream.close()
                        Log.e("NativeAudioDecoder", "WAV 缺少 fmt 或 data chunk")
                        return@openDecoder false
                    }
                    // Format tag 1 is integer PCM and 3 is IEEE float.
                    if (audioFormat != 1 && audioFormat != 3) {
                        stream.close()
                        Log.e("NativeAudioDecoder", "不支持的 WAV 编码格式: audioFormat=$audioFormat（仅支持 PCM/float）")
                        return@openDecoder false
                    }
                    if (channels != 2) {
                        stream.close()
                        Log.e("NativeAudioDecoder", "不支持的声道数: $channels（仅支持立体声）")
                        return@openDecoder false
                    }
                    // The decoder reads 16- and 24-bit PCM and 32-bit float.
                    if (if (audioFormat == 3) bitsPerSample != 32 else bitsPerSample != 16 && bitsPerSample != 24) {
                        stream.close()
                        Log.e("NativeAudioDecoder", "不支持的位深: bitsPerSample=$bitsPerSample")
                        return@openDecoder false
                    }
                    dec.sampleRate = wavSampleRate
                    dec.channelCount = channels
                    dec.durationUs = if (wavSampleRate > 0) {
                        // 1,764,000 data bytes of 16-bit stereo at 44100 Hz gives 1,764,000 * 1e6
                        // / 176400 = 10 s.
                        1_000_000L * chunkSize / (wavSampleRate * channels * (bitsPerSample / 8))
                    } else {
                        0L
                    }
                    dec.isWav = true
                    // On success the open stream is handed to the decoder rather than closed here.
                    dec.wavStream = stream
                    dec.wavDataOffset = position
                    dec.wavDataSize = chunkSize
                    dec.bytesPerSample = bitsPerSample / 8
                    dec.isFloat = audioFormat == 3
                    dec.bytesRead = 0L
                    try {
                        // A failure here is only logged and does not fail the open.
                        context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } catch (e: Exception) {
                        Log.w("NativeAudioDecoder", "takePersistableUriPermission 失败: ${e.message}")
                    }
                    Log.d("NativeAudioDecoder", "WAV 直读打开成功: ${wavSampleRate}Hz, ${bitsPerSample}bit, ${dec.durationUs / 1000}ms")
                    Log.d(
                        "NativeAudioDecoder",
                        "WAV 解码器参数: sampleRate=$wavSampleRate, channels=${dec.channelCount}, bitsPerSample=$bitsPerSample, audioFormat=${if (dec.isFloat) "FLOAT" else "PCM16"}, dataStart=${dec.wavDataOffset}, dataSize=${dec.wavDataSize}"
                    )
                } catch (e: Exception) {
                    // Closes the stream if it was opened before the exception.
                    stream?.close()
                    Log.e("NativeAudioDecoder", "WAV 打开异常: ${e.message}", e)
                    return@openDecoder false
                }
            } else {
                try {
                    val uri = Uri.parse(uriString)
                    val extractor = MediaExtractor()
                    // Stored on the decoder before setDataSource, so dec.release() in the catch
                    // below can free it.
                    dec.extractor = extractor
                    extractor.setDataSource(context, uri, null)
                    val trackCount = extractor.trackCount
                    var trackIndex = 0
                    // Finds the first track whose MIME type starts with "audio/", or -1 when there
                    // is none.
                    while (true) {
                        if (trackIndex >= trackCount) {
                            trackIndex = -1
                            break
                        }
                        val trackFormat = extractor.getTrackFormat(trackIndex)
                        val trackMime = trackFormat.getString(MediaFormat.KEY_MIME) ?: ""
                        if (trackMime.startsWith("audio/")) break
                        trackIndex++
                    }
                    if (trackIndex < 0) {
                        extractor.release()
                        Log.e("NativeAudioDecoder", "未找到音频轨")
                        return@openDecoder false
                    }
                    val trackFormat = extractor.getTrackFormat(trackIndex)
                    val mime = trackFormat.getString(MediaFormat.KEY_MIME) ?: ""
                    dec.sampleRate = AudioFormats.sampleRateOf(trackFormat)
                    dec.channelCount = AudioFormats.channelCountOf(trackFormat)
                    // durationUs keeps its previous value when the track gives no duration.
                    if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) {
                        dec.durationUs = trackFormat.getLong(MediaFormat.KEY_DURATION)
                    }
                    // The track is selected so the extractor returns only audio samples to the
                    // codec.
                    extractor.selectTrack(trackIndex)
                    val codec = MediaCodec.createDecoderByType(mime)
                    dec.codec = codec
                    // No surface, no crypto and flags 0, so the codec is configured as a decoder.
                    codec.configure(trackFormat, null, null, 0)
                    codec.start()
                    dec.isWav = false
                    Log.d("NativeAudioDecoder", "MediaCodec 解码打开成功: mime=$mime, ${dec.sampleRate}Hz, ${dec.channelCount}ch")
                } catch (e: Exception) {
                    Log.e("NativeAudioDecoder", "MediaCodec 打开异常: ${e.message}", e)
                    dec.release()
                    return@openDecoder false
                }
            }
            true
        }
        if (!opened) {
            Log.e(TAG, "解码器打开失败: $uriString")
            return false
        }
        // The decoder field is set only after the decoder has opened.
        decoder = dec
        sampleRate = dec.sampleRate
        startPositionMs = startMs
        if (startMs > 0) {
            // The seek takes microseconds, so 1500 ms becomes 1,500,000.
            dec.seekTo(startMs * 1000)
        }

        val pipe = ProcessorChain()
        val sleepProc = SideSleepingProcessor(sampleRate)
        pipe.processors.add(sleepProc)
        Log.d("DspPipeline", "处理器 [SideSleeping] 已添加至链尾")
        pipeline = pipe
        sleepProcessor = sleepProc

        val sess = AudioSessionManager()
        val sr = sampleRate
        Log.d("AudioSessionManager", "create(sampleRate=$sr, framesPerBuffer=256)")
        sess.sampleRate = sr
        sess.released = false
        // The size is computed for 16-bit stereo, doubled and then used for the float track. If
        // the query returns an error (zero or less), 8192 bytes is used instead. For example, a
        // minimum of 3528 gives 7056 bytes.
        val minBufferSize = AudioTrack.getMinBufferSize(sr, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        val bufferSize = if (minBufferSize > 0) minBufferSize * 2 else 8192
        sess.track = sess.createTrack(AudioFormat.ENCODING_PCM_FLOAT, bufferSize)
        if (sess.track != null) {
            sess.encoding = AudioFormat.ENCODING_PCM_FLOAT
            sess.bufferSize = bufferSize
            Log.d("AudioSessionManager", "AudioTrack float32 创建成功，采样率=$sr，缓冲=$bufferSize bytes")
            Log.d("AudioSessionManager", "AudioTrack 实际参数: sampleRate=$sr, encoding=FLOAT, bufferSize=${sess.bufferSize}, state=${sess.track!!.state}, sessionId=${sess.track!!.audioSessionId}")
        } else {
            // Fall back to 16-bit PCM when float output is unavailable
            Log.w("AudioSessionManager", "ENCODING_PCM_FLOAT 创建失败，回退 ENCODING_PCM_16BIT")
            // 256 stays 256 within 64..512, and 4 bytes per 16-bit stereo frame gives 1024 bytes.
            val fallbackSize = FRAMES_PER_BUFFER.coerceIn(64, 512) * 4
            sess.track = sess.createTrack(AudioFormat.ENCODING_PCM_16BIT, fallbackSize)
            if (sess.track == null) {
                Log.e("AudioSessionManager", "AudioTrack 创建彻底失败（float32 + 16BIT 均失败）")
                Log.e(TAG, "AudioSessionManager 创建失败")
                dec.release()
                return false
            }
            sess.encoding = AudioFormat.ENCODING_PCM_16BIT
            sess.bufferSize = fallbackSize
            Log.w("AudioSessionManager", "AudioTrack PCM_16BIT 创建成功（float32 不可用）")
            Log.d("AudioSessionManager", "AudioTrack 实际参数: sampleRate=$sr, encoding=PCM16, bufferSize=${sess.bufferSize}, state=${sess.track!!.state}, sessionId=${sess.track!!.audioSessionId}")
        }
        session = sess

        val monitor = BinauralIntegrityMonitor(context)
        try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The callback does nothing. With a null handler, Android runs device callbacks on the
            // main looper, and a registration failure is only logged.
            val callback = DeviceCallback {}
            audioManager.registerAudioDeviceCallback(callback, null)
            monitor.deviceCallback = callback
        } catch (e: Exception) {
            Log.w("BinauralIntegrityMonitor", "registerAudioDeviceCallback 异常: ${e.message}")
        }
        integrityMonitor = monitor
        // The track starts and the flags are set before the thread starts, so the loop sees
        // running as true on its first check.
        sess.play()
        running = true
        finished = false
        framePosition = 0L
        active = true

        val thread = Thread(PlaybackLoop(dec, pipe, sess), "dsp-playback")
        // As a daemon, the thread does not keep the process alive on its own.
        thread.isDaemon = true
        thread.start()
        playbackThread = thread

        Log.d(TAG, "AudioEngine 启动成功: sampleRate=$sampleRate, startPositionMs=$startMs")
        return true
    }

    /**
     * Captures the position before the decoder is released and returns it in milliseconds. The
     * thread is stopped first, waiting at most one second, and only then are the session, decoder,
     * chain and monitor released.
     */
    fun stop(): Long {
        val pos = getPositionMs()

        running = false
        finished = false
        // The interrupt ends any 10 ms sleep in the loop early, so it sees running cleared sooner.
        playbackThread?.interrupt()
        try {
            playbackThread?.join(1000)
        } catch (_: Exception) {}
        playbackThread = null

        // The track is stopped and then released, and stop errors are ignored so that release
        // still runs.
        session?.let { sess ->
            try { sess.stop() } catch (_: Exception) {}
            sess.released = true
            try {
                sess.track?.release()
            } catch (e: Exception) {
                Log.e("AudioSessionManager", "release 异常: ${e.message}", e)
            }
            sess.track = null
        }
        session = null

        decoder?.release()
        decoder = null
        pipeline = null
        sleepProcessor = null

        // The callback is unregistered through the monitor's own context, and a failure is only
        // logged.
        integrityMonitor?.let { monitor ->
            val callback = monitor.deviceCallback
            if (callback != null) {
                try {
                    val audioManager = monitor.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audioManager.unregisterAudioDeviceCallback(callback)
                } catch (e: Exception) {
                    Log.w("BinauralIntegrityMonitor", "unregisterAudioDeviceCallback 异常: ${e.message}")
                }
                monitor.deviceCallback = null
            }
            Log.d("BinauralIntegrityMonitor", "BinauralIntegrityMonitor 已释放")
        }
        integrityMonitor = null

        active = false
        Log.d(TAG, "AudioEngine 停止, 最后位置=${pos}ms")
        return pos
    }

    /**
     * Each pass reads a block of interleaved 16-bit samples and turns it into interleaved stereo
     * floats through the chain. It then copies those into per-channel arrays, writes them to the
     * session and advances framePosition.
     */
    inner class PlaybackLoop(
        private val decoder: NativeAudioDecoder,
        private val pipeline: ProcessorChain,
        private val session: AudioSessionManager
    ) : Runnable {

        override fun run() {
            // FRAMES_PER_BUFFER counts frames, so the input holds 256 frames times the channel count
            // in shorts.
            val inputBuf = ShortArray(FRAMES_PER_BUFFER * decoder.channelCount)
            // Output is always stereo, so it holds 256 * 2 floats whatever the input channel
            // count.
            val outputFloat = FloatArray(FRAMES_PER_BUFFER * 2)
            val outputBuf = AudioBuffer(FRAMES_PER_BUFFER)

            // Used only to log the first zero read in a run of zero reads.
            var lastReadCount = -1
            var stallCount = 0
            var eofCount = 0

            while (running) {
                // While paused, the loop polls every 10 ms and reads nothing.
                if (paused) {
                    try { Thread.sleep(10) } catch (_: InterruptedException) {}
                    continue
                }
                val readCount: Int
                try {
                    // The count is in samples, not frames. A failed read is logged and retried
                    // after 10 ms, with no limit on retries.
                    readCount = decoder.readSamples(inputBuf)
                } catch (e: Exception) {
                    Log.e(TAG, "readSamples 异常: ${e.message}")
                    try { Thread.sleep(10) } catch (_: InterruptedException) {}
                    continue
                }

                if (readCount < 0) {
                    Log.d(TAG, "PlaybackLoop EOF: readCount=$readCount, stalls=$stallCount, eofs=$eofCount, totalFrames=$framePosition")
                    // Only this path marks the file as finished.
                    finished = true
                    running = false
                    break
                }
                if (readCount == 0) {
                    if (lastReadCount != 0) {
                        Log.d(TAG, "PlaybackLoop readSamples returned 0 (EOF dequeued)")
                    }
                    lastReadCount = 0
                    eofCount++
                    try { Thread.sleep(10) } catch (_: InterruptedException) {}
                    // Each zero read waits 10 ms, so after 51 consecutive zero reads (about 510
                    // ms) the loop gives up without setting finished.
                    if (eofCount > 50) {
                        Log.d(TAG, "PlaybackLoop giving up after $eofCount consecutive EOFs")
                        running = false
                        break
                    }
                    continue
                }

                lastReadCount = readCount
                stallCount = 0
                eofCount = 0
                val outputSize: Int
                val channelData: Array<FloatArray>

                try {
                    pipeline.processInterleavedPCM(
                        inputBuf, readCount,
                        decoder.channelCount, decoder.sampleRate,
                        FRAMES_PER_BUFFER, outputFloat, 2
                    )

                    // For example, 512 samples of stereo is 256 frames, while 256 samples of mono
                    // is also 256 frames.
                    val frameCount = readCount / decoder.channelCount
                    channelData = outputBuf.channelData

                    val stride = outputBuf.channelStride
                    // The left sample is at i * stride and the right one follows it. The bounds
                    // check skips any frame that falls outside outputFloat, and with stride 2
                    // frame 255 ends at index 511 of 512.
                    for (i in 0 until frameCount) {
                        val leftIdx = i * stride
                        val rightIdx = leftIdx + 1
                        if (rightIdx < outputFloat.size) {
                            channelData[0][i] = outputFloat[leftIdx]
                            channelData[1][i] = outputFloat[rightIdx]
                        }
                    }
                    outputSize = frameCount
                } catch (e: Exception) {
                    Log.e(TAG, "DSP 处理异常: ${e.message}")
                    // A block that fails processing is dropped and framePosition does not advance.
                    continue
                }

                try {
                    outputBuf.setFrameCount(outputSize)
                    session.write(outputBuf)
                } catch (e: Exception) {
                    Log.e(TAG, "AudioTrack 写入异常: ${e.message}")
                    // A failed write also drops the block without advancing the position.
                    continue
                }
                // The position advances only after a successful write, in frames of the input.
                framePosition += readCount / decoder.channelCount
            }

            try {
                // Runs however the loop ended, so the track is paused and active cleared even on
                // EOF or give-up.
                session.pause()
            } catch (_: Exception) {}
            active = false
            Log.d(TAG, "PlaybackLoop 退出, finished=$finished")
        }
    }

    companion object {
        private const val TAG = "AudioEngine"
        /**
         * Size of one processing block in frames.
         */
        private const val FRAMES_PER_BUFFER = 256
    }
}

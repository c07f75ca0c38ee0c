/*
 * Turns an audio file into subtitle segments with an ONNX speech model and returns them as a JSON
 * array string. transcribeWithTimeout checks its inputs, closes any session already held in the
 * shared SenseVoiceEngine slot and creates a new one, then walks the audio in chunks of 150 LFR
 * frames: native code extracts features, the session produces logits, native code decodes them
 * with timing, and segments collect in one buffer. After the loop, close segments are merged,
 * split and serialized, and a finally block always closes the session and resets the shared state.
 * TranscribeWithTimeout wraps the call in a five-minute limit that returns null, which fires
 * before the inner ten-minute limit.
 */
package app.speech

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zaldelio.player.caress_player.ai.SenseVoiceEngine
import java.io.File
import java.nio.FloatBuffer
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

// LFR 特征维度
private const val FEAT_DIM = 560

/**
 * 在 IO 线程上用 SenseVoice ONNX 模型分块识别音频（10 分钟超时），
 * 返回字幕段的 JSON 数组字符串。
 */
suspend fun transcribeWithTimeout(handler: AiSubtitleHandler, audioPath: String, modelPath: String, language: String): String = withTimeout(600000L) {
                    // The blocking native and ONNX calls run on the IO dispatcher, and the value
                    // of this block is the JSON string the function returns.
                    withContext(Dispatchers.IO) {
                        SenseVoiceEngine.ready
                        val context = handler.context
                        Log.d("SenseVoiceEngine", "transcribe: audio=$audioPath")
                        // The shared engine state is updated before the file checks, so it holds
                        // this path even when a check below fails.
                        SenseVoiceEngine.audioPath = audioPath

                        // 前置检查
                        if (!File(audioPath).exists()) throw Exception("音频文件不存在: $audioPath")
                        // These checks throw before any session or tensor exists, so nothing needs
                        // releasing when they fail.
                        if (!File(modelPath).exists()) throw Exception("模型文件不存在: $modelPath")
                        if (!TranscriptUtils.loadNativeLibrary()) throw Exception("sensevoice_jni.so 未编译，无法进行本地 STT 识别")

                        // 防止重复 session
                        if (SenseVoiceEngine.loaded) {
                            // A close error is ignored on purpose, and the slot is reset before
                            // the new session is created, so two sessions are never held at once.
                            try { SenseVoiceEngine.session?.close() } catch (_: Exception) {}
                            SenseVoiceEngine.session = null
                            SenseVoiceEngine.loaded = false
                            Log.d("SenseVoiceEngine", "ensureModelInit: closed previous session before re-init")
                        }

                        // === Session 加载 ===
                        val sessionFreeMB = Runtime.getRuntime().freeMemory() / 1024L / 1024L
                        // freeMemory covers only the Java heap, and a garbage collection in
                        // between can make the logged difference negative.
                        Log.d("SenseVoiceEngine", "ONNX Session 加载前: free=${sessionFreeMB}MB")

                        SenseVoiceEngine.environment = OrtEnvironment.getEnvironment()
                        val sessionOpts = OrtSession.SessionOptions()
                        sessionOpts.setIntraOpNumThreads(4)
                        // loaded becomes true only after createSession returns, so a failed load
                        // leaves it false.
                        SenseVoiceEngine.session = SenseVoiceEngine.environment!!.createSession(modelPath, sessionOpts)
                        // The options are closed as soon as the session exists, because the
                        // session does not need them afterwards.
                        sessionOpts.close()
                        SenseVoiceEngine.loaded = true

                        val sessionFreeMBAfter = Runtime.getRuntime().freeMemory() / 1024L / 1024L
                        Log.d("SenseVoiceEngine", "ONNX Session 加载后: free=${sessionFreeMBAfter}MB (消耗 ${sessionFreeMB - sessionFreeMBAfter}MB)")
                        Log.d("SenseVoiceEngine", "ONNX model loaded: $modelPath")

                        // 使用模型内置 CMVN
                        SenseVoiceEngine.cmvnNegMean = SenseVoiceEngine.cmvnMeans
                        SenseVoiceEngine.cmvnInvStddev = SenseVoiceEngine.cmvnInvStds
                        Log.d("SenseVoiceEngine", "CMVN built-in: neg_mean[0]=${SenseVoiceEngine.cmvnNegMean?.get(0)} inv_stddev[0]=${SenseVoiceEngine.cmvnInvStddev?.get(0)}")

                        // Non-null here because environment was assigned above in this same call.
                        val ortEnv = SenseVoiceEngine.environment!!

                        // === 堆内存信息日志 ===
                        try {
                            // The heap-limit log is wrapped in try so that a failed service lookup
                            // cannot abort the transcription.
                            val activityManager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
                            val heapMaxMB = activityManager.memoryClass
                            val largeHeapMaxMB = activityManager.largeMemoryClass
                            Log.d("SenseVoiceEngine", "Heap limits: normal=${heapMaxMB}MB large=${largeHeapMaxMB}MB")
                        } catch (_: Exception) {}

                        val preAllocTotal = Runtime.getRuntime().totalMemory() / 1024L / 1024L
                        val preAllocMax = Runtime.getRuntime().maxMemory() / 1024L / 1024L
                        Log.d("SenseVoiceEngine", "Pre-alloc: current total=${preAllocTotal}MB max=${preAllocMax}MB")

                        val postAllocTotal = Runtime.getRuntime().totalMemory() / 1024L / 1024L
                        val postAllocFree = Runtime.getRuntime().freeMemory() / 1024L / 1024L
                        Log.d("SenseVoiceEngine", "Post pre-alloc: total=${postAllocTotal}MB free=${postAllocFree}MB max=${preAllocMax}MB (heap blocker held)")

                        // 编码 language 和 textnorm token（每次识别创建一次）
                        val languageTokenId = when(language) { "zh" -> 3; "en" -> 4; "yue" -> 7; "ja" -> 11; "ko" -> 12; else -> 0 }
                        // Any language code outside the five listed maps to id 0, so "fr" or an
                        // empty string sends token 0.
                        val languageToken = OnnxTensor.createTensor(ortEnv, intArrayOf(languageTokenId))
                        // Both token tensors are created once and reused for every chunk. They
                        // are closed with the session.
                        val textnormToken = OnnxTensor.createTensor(ortEnv, intArrayOf(14))

                        // === 主推理 ===
                        try {
                            // The inputs below are bound by position 0 to 3, so the code relies on
                            // the model listing at least four inputs in the order features,
                            // length, language, textnorm.
                            val inputNames = SenseVoiceEngine.session!!.inputInfo.keys.toList()

                            val totalLfrFrames = SenseVoiceEngine.nativeGetNumLfrFrames(audioPath)
                            if (totalLfrFrames <= 0) throw Exception("特征无帧数据")
                            Log.d("SenseVoiceEngine", "Features: totalLfrFrames=$totalLfrFrames dim=560")
                            val CHUNK_SIZE = 150
                            // Ceiling division: 320 frames gives (320 + 149) / 150 = 3 chunks of
                            // 150, 150 and 20 frames.
                            val totalChunks = (totalLfrFrames + CHUNK_SIZE - 1) / CHUNK_SIZE
                            Log.d("SenseVoiceEngine", "Chunks: $totalChunks chunks of $CHUNK_SIZE frames each")
                            AiSubtitleHandler.logDiagnostic(handler, "asr: totalLfrFrames=$totalLfrFrames chunks=$totalChunks lang=$language")

                            val inferStart = System.currentTimeMillis()
                            val segmentBuffer = ArrayList<Segment>()
                            var totalOutFrames = 0

                            // ===== 主推理循环 =====
                            var i = 0
                            while (i < totalChunks) {
                                // Cancellation is checked only between chunks, so a chunk that has
                                // started runs to the end. cancelRequested covers user cancel, and
                                // ensureActive covers coroutine cancellation and the timeouts.
                                if (handler.cancelRequested) {
                                    Log.d("SenseVoiceEngine", "transcribe cancelled at chunk $i/$totalChunks")
                                    throw CancellationException("识别已取消")
                                }
                                ensureActive()

                                // 内存检查
                                val freeMB = Runtime.getRuntime().freeMemory() / 1024L / 1024L
                                val totalMB = Runtime.getRuntime().totalMemory() / 1024L / 1024L
                                val maxMB = Runtime.getRuntime().maxMemory() / 1024L / 1024L
                                // Available memory is the heap the runtime can still grow plus the
                                // free part of the current heap: max 256, total 200 and free 10
                                // gives 66 MB.
                                val availMB = maxMB - totalMB + freeMB
                                Log.d("SenseVoiceEngine", "Chunk $i memory: free=${freeMB}MB total=${totalMB}MB max=${maxMB}MB avail=${availMB}MB")
                                // OutOfMemoryError is an Error, not an Exception, so handlers that
                                // catch only Exception let it pass.
                                if (availMB < 20L) {
                                    throw OutOfMemoryError("内存不足（总可用 <20MB），中止识别")
                                }

                                val startFrame = i * CHUNK_SIZE
                                // The last chunk takes the remainder: with 320 frames, chunk 2
                                // starts at 300 and has 20 frames.
                                val thisChunkSize = minOf(CHUNK_SIZE, totalLfrFrames - startFrame)

                                // === 提取 LFR 特征 ===
                                val chunkFloats = SenseVoiceEngine.nativeExtractLfrRange(
                                    audioPath, SenseVoiceEngine.cmvnNegMean, SenseVoiceEngine.cmvnInvStddev,
                                    startFrame, thisChunkSize
                                ) ?: throw Exception("特征提取失败")

                                // === 准备输入 tensor ===
                                // Exactly thisChunkSize * 560 floats are copied. The native result
                                // must hold at least that many, or arraycopy throws.
                                val featCount = thisChunkSize * FEAT_DIM
                                val featData = FloatArray(featCount)
                                System.arraycopy(chunkFloats, 0, featData, 0, featCount)

                                // The feature tensor has shape [1, frames, 560], a batch of one.
                                val featTensor = OnnxTensor.createTensor(ortEnv, FloatBuffer.wrap(featData), longArrayOf(1, thisChunkSize.toLong(), FEAT_DIM.toLong()))
                                val lengthTensor = OnnxTensor.createTensor(ortEnv, intArrayOf(thisChunkSize))
                                val inputs = mapOf(
                                    inputNames[0] to featTensor,
                                    inputNames[1] to lengthTensor,
                                    inputNames[2] to languageToken,
                                    inputNames[3] to textnormToken
                                )

                                // === 运行推理 ===
                                val result = try { SenseVoiceEngine.session!!.run(inputs) } catch (e: Exception) { featTensor.close(); lengthTensor.close(); throw e }
                                // If run throws, the inputs of this chunk are closed before the
                                // rethrow. From here on, the finally block below owns closing
                                // them.
                                val outFrames: Int
                                try {
                                    val outputTensor = result[0] as OnnxTensor
                                    val buf = outputTensor.floatBuffer
                                    val totalFloats = buf.remaining()
                                    val outputData = FloatArray(totalFloats)
                                    buf.get(outputData)
                                    // The frame count comes from dimension 1 of the output shape
                                    // when the shape has a second dimension. Otherwise the input
                                    // frame count is used.
                                    outFrames = outputTensor.info.shape.let { if (1 < it.size) it[1] else null }?.toInt() ?: thisChunkSize

                                    // 每帧 logits 维度
                                    val outputDim = 25055
                                    // totalOutFrames is used only in the final diagnostic log.
                                    totalOutFrames += outFrames
                                    // Each frame is copied as 25055 floats, so outputData must
                                    // hold at least outFrames * 25055 values or arraycopy throws.
                                    val logitsArray = FloatArray(outFrames * outputDim)
                                    for (f in 0 until outFrames) {
                                        System.arraycopy(outputData, f * outputDim, logitsArray, f * outputDim, outputDim)
                                    }

                                    val chunkTokensJson = SenseVoiceEngine.nativeDecodeWithTiming(logitsArray, outputDim, outFrames)
                                    // buildSegments gets the chunk start frame and the shared
                                    // segmentBuffer, which the post-processing reads after the
                                    // loop.
                                    TranscriptUtils.buildSegments(chunkTokensJson, startFrame, segmentBuffer)

                                    // === 诊断日志：特征/logits 统计 ===
                                    if (i < 3 || i % 50 == 0 || i == totalChunks - 1) {
                                        // 特征摘要：输入特征的平均绝对值与相邻帧均值变化
                                        var featMeanAbs = 0.0
                                        // The statistics run only for chunks 0, 1 and 2, every
                                        // 50th chunk, and the last one. With 120 chunks that is 0,
                                        // 1, 2, 50, 100 and 119.
                                        for (fi in 0 until featCount) featMeanAbs += Math.abs(featData[fi])
                                        featMeanAbs /= featCount
                                        var frameDeltaSum = 0.0
                                        var prevFrameMean = 0.0
                                        for (fi in 0 until thisChunkSize) {
                                            var rowSum = 0.0
                                            for (fd in 0 until FEAT_DIM) rowSum += featData[fi * FEAT_DIM + fd]
                                            val rowMean = rowSum / FEAT_DIM
                                            if (fi > 0) frameDeltaSum += Math.abs(rowMean - prevFrameMean)
                                            prevFrameMean = rowMean
                                        }
                                        // A one-frame chunk has no neighbouring frame, so 0.0 is
                                        // used instead of dividing by zero.
                                        val avgFrameDelta = if (thisChunkSize > 1) frameDeltaSum / (thisChunkSize - 1) else 0.0

                                        // logits 摘要：取第一帧 argmax
                                        var maxIdx = -1
                                        // Only the first output frame is scanned. With zero
                                        // frames, argmax stays -1 and the score stays negative
                                        // infinity.
                                        var maxVal = Float.NEGATIVE_INFINITY
                                        if (outFrames > 0) {
                                            for (li in 0 until outputDim) {
                                                if (logitsArray[li] > maxVal) { maxVal = logitsArray[li]; maxIdx = li }
                                            }
                                        }
                                        AiSubtitleHandler.logDiagnostic(handler, String.format(Locale.US, "chunk %d/%d featMeanAbs=%.3f frameDelta=%.3f argmax0=%d score=%.2f",
                                            i, totalChunks, featMeanAbs, avgFrameDelta, maxIdx, maxVal))
                                    }

                                    // 归零并释放
                                    Arrays.fill(outputData, 0, totalFloats, 0.0f)
                                    // Both working arrays are zeroed before they are dropped, and
                                    // the output tensor is closed here while result is closed in
                                    // finally.
                                    Arrays.fill(logitsArray, 0, logitsArray.size, 0.0f)
                                    outputTensor.close()
                                } finally {
                                    // The result is closed even if decoding or the statistics
                                    // throw, and so are this chunk's input tensors.
                                    result.close()
                                    // 释放本轮输入 tensor（language / textnorm token 跨块复用）
                                    featTensor.close()
                                    lengthTensor.close()
                                }

                                // GC 回收
                                System.gc(); Runtime.getRuntime().runFinalization(); System.gc()

                                // outFrames is always assigned when this line is reached, because
                                // any failure in the try block throws past it.
                                Log.d("SenseVoiceEngine", "Chunk ${i} done: in=$thisChunkSize out=$outFrames")

                                val progress = (i + 1).toFloat() / totalChunks
                                // Progress is posted to the main looper after each chunk: chunk
                                // index 2 of 3 gives 3/3 = 1.0, shown as 100%.
                                Handler(Looper.getMainLooper()).post(SttProgressTask(handler, "语音识别中 ${(progress * 100).toInt()}%", progress))
                                i++
                            }

                            // === 后处理：合并间隔在 1~79ms 的相邻段 ===
                            val mergedSegments = ArrayList<Segment>()
                            // The first segment seeds the list, and each later one is compared
                            // with the last merged segment, so runs of close segments merge into
                            // one chain.
                            if (segmentBuffer.isNotEmpty()) mergedSegments.add(segmentBuffer[0])
                            var idx = 1
                            while (idx < segmentBuffer.size) {
                                val prev = mergedSegments.last()
                                val curr = segmentBuffer[idx]
                                val gap = curr.startMs - prev.endMs
                                // Only gaps of 1 to 79 ms merge: end 1000 with start 1050 gives a
                                // gap of 50 and merges. Touching or overlapping segments (gap 0 or
                                // less) and gaps of 80 or more stay separate.
                                if (1 <= gap && gap < 80) {
                                    // The texts are joined with no separator, and the merged span
                                    // runs from the earlier start to the later end.
                                    mergedSegments[mergedSegments.size - 1] = Segment(prev.text + curr.text, prev.startMs, curr.endMs)
                                } else {
                                    mergedSegments.add(curr)
                                }
                                idx += 1
                            }

                            val finalSegments = ArrayList<Segment>()
                            for (seg in mergedSegments) {
                                // Each merged segment can come back as several segments, all of
                                // which are kept in order.
                                finalSegments.addAll(TranscriptUtils.splitSegment(seg, 0))
                            }

                            val json = StringBuilder("[")
                            var segIndex = 0
                            var si = 0
                            while (si < finalSegments.size) {
                                val seg = finalSegments[si]
                                si++
                                if (seg.text.isEmpty()) continue
                                // A comma goes before each entry except the first, since the
                                // builder holds only "[" until the first entry is appended.
                                if (json.length > 1) json.append(",")
                                json.append("""{"start_ms":${seg.startMs},"end_ms":${seg.endMs},"text":"${TranscriptUtils.escapeJson(seg.text)}","segment_index":$segIndex}""")
                                segIndex++
                            }
                            json.append("]")

                            val totalMs = System.currentTimeMillis() - inferStart
                            Log.d("SenseVoiceEngine", "ONNX done: ${totalMs}ms total, $totalChunks chunks, ${finalSegments.size} segments")
                            AiSubtitleHandler.logDiagnostic(handler, "asr done: chunks=$totalChunks frames=$totalLfrFrames outFrames=$totalOutFrames segs=${finalSegments.size} elapsedMs=$totalMs")
                            Log.d("SenseVoiceEngine", "推理完成，准备返回结果，segments=${finalSegments.size}")
                            val jsonLength = json.length
                            // The log shows at most the first 300 characters of the JSON.
                            Log.d("SenseVoiceEngine", "Result: ${json.subSequence(0, if (300 <= jsonLength) 300 else jsonLength)}")
                            // The finally block below still runs after this return and releases
                            // everything before the value leaves the IO block.
                            return@withContext json.toString()

                        } finally {
                            // The two token tensors are created once, outside the loop, so they
                            // are closed only here, after the last chunk or the first failure.
                            languageToken.close()
                            textnormToken.close()
                            // The session is closed and the state reset on success, failure and
                            // cancellation alike, so the next call starts with loaded false. The
                            // environment is kept.
                            try { SenseVoiceEngine.session?.close() } catch (_: Exception) {}
                            SenseVoiceEngine.session = null
                            SenseVoiceEngine.loaded = false
                            System.gc(); Runtime.getRuntime().runFinalization(); System.gc()
                            Log.d("SenseVoiceEngine", "transcribe: session released + GC done")
                        }
                    }
                }

/**
 * The transcription as a coroutine block for runBlocking: the segments' JSON, or null when it takes
 * longer than five minutes.
 */
class TranscribeWithTimeout(
    private val handler: AiSubtitleHandler,
    private val audioPath: String,
    private val modelPath: String,
    private val language: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> String? {
    /**
     * The five-minute limit is shorter than the ten-minute limit inside, so a slow run ends here
     * with null rather than a timeout exception.
     */
    override suspend fun invoke(scope: CoroutineScope): String? =
        withTimeoutOrNull(300000L) { transcribeWithTimeout(handler, audioPath, modelPath, language) }
}

package com.zaldelio.player.caress_player.ai

import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession

/**
 * Shared state of the SenseVoice engine, and the native front end in sensevoice_jni: a 16 kHz mono
 * 16-bit WAV → 80-bin fbank → LFR (7 frames every 6, 560 values) + CMVN, and CTC greedy decoding
 * with frame timings.
 */
object SenseVoiceEngine {
    // Loading sensevoice_jni was attempted
    @JvmField var ready = false
    // sensevoice_jni is loaded
    @JvmField var nativeLoaded = false
    // The ONNX session is created
    @JvmField var loaded = false
    // Audio path of the running transcription
    @JvmField var audioPath: String? = null
    @JvmField var environment: OrtEnvironment? = null
    @JvmField var session: OrtSession? = null
    // CMVN of the running transcription: neg_mean and inv_stddev
    @JvmField var cmvnNegMean: FloatArray? = null
    @JvmField var cmvnInvStddev: FloatArray? = null

    // Japanese sentence-final particles and the ellipsis: a group may close on them after a pause
    @JvmField val particleChars: Set<Char> = setOf('よ', 'ね', 'か', 'な', 'さ', 'わ', 'ぞ', 'ぜ', '…')
    @JvmField val sentenceEndChars: Set<Char> = setOf('。', '．', '？', '?', '！', '!', '♪', '…')
    // Japanese particles: text starting with one continues the previous group
    @JvmField val postpositionChars: Set<Char> = setOf('は', 'が', 'を', 'に', 'へ', 'で', 'と', 'の', 'も', 'や')

    /** The model's built-in CMVN: metadata neg_mean / inv_stddev (comma-separated) of the current session. */
    val cmvnMeans: FloatArray? get() = cmvn("neg_mean")
    val cmvnInvStds: FloatArray? get() = cmvn("inv_stddev")

    private fun cmvn(key: String): FloatArray? =
        session?.metadata?.customMetadata?.get(key)?.split(',')?.map { it.trim().toFloat() }?.toFloatArray()

    /** Number of LFR frames; ≤ 0 when the file can't be read or isn't 16 kHz mono 16-bit PCM. */
    @JvmStatic external fun nativeGetNumLfrFrames(wavPath: String): Int

    /** LFR features of frames [start, start + count), count × 560 values; no CMVN when negMean or invStd is null; null on failure. */
    @JvmStatic external fun nativeExtractLfrRange(wavPath: String, negMean: FloatArray?, invStd: FloatArray?, start: Int, count: Int): FloatArray?

    /**
     * CTC greedy decoding of logits (frames × vocab) into [{"text":"…","start_frame":N,"end_frame":N},…].
     * The first 4 frames are SenseVoice's language, emotion, event and text-norm query frames and give no
     * token; frame numbers count the audio's LFR frames. The vocabulary is read from the file named by the
     * system property sensevoice.tokens (one token a line, optionally followed by its id).
     */
    @JvmStatic external fun nativeDecodeWithTiming(logits: FloatArray, vocab: Int, frames: Int): String
}

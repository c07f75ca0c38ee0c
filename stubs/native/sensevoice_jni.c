/*
 * Stands in for the native library sensevoice_jni, the front end of
 * com.zaldelio.player.caress_player.ai.SenseVoiceEngine: the 80-bin log-mel filter bank of a 16 kHz
 * mono 16-bit WAV (25 ms windows every 10 ms), LFR stacking (7 frames every 6, 560 values) with
 * CMVN, and CTC greedy decoding of the model's logits into token JSON with frame timings.
 */
#include <jni.h>
#include <float.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SAMPLE_RATE 16000
#define FRAME_LEN 400
#define FRAME_SHIFT 160
#define FFT_SIZE 512
#define NUM_BINS (FFT_SIZE / 2)
#define NUM_MELS 80
#define LFR_M 7
#define LFR_N 6
#define FEAT_DIM (NUM_MELS * LFR_M)
#define QUERY_FRAMES 4
#define TOKENS_PROPERTY "sensevoice.tokens"

typedef struct {
    FILE *file;
    long data_offset;
    long num_samples;
} Wav;

static float mel_weights[NUM_MELS][NUM_BINS];
static float window[FRAME_LEN];
static float twiddle_re[FFT_SIZE / 2], twiddle_im[FFT_SIZE / 2];
static int bank_ready;

static char *tokens_path;
static char **tokens;
static int num_tokens;

static uint32_t le32(const unsigned char *b) { return b[0] | b[1] << 8 | b[2] << 16 | (uint32_t) b[3] << 24; }
static uint16_t le16(const unsigned char *b) { return (uint16_t) (b[0] | b[1] << 8); }

/* Opens a RIFF WAVE file at its data chunk; 0 when it can't be read or isn't 16 kHz mono 16-bit PCM. */
static int wav_open(const char *path, Wav *w) {
    unsigned char h[16];
    int fmt_ok = 0;
    w->file = fopen(path, "rb");
    if (!w->file) return 0;
    if (fread(h, 1, 12, w->file) == 12 && !memcmp(h, "RIFF", 4) && !memcmp(h + 8, "WAVE", 4)) {
        while (fread(h, 1, 8, w->file) == 8) {
            long size = le32(h + 4);
            if (!memcmp(h, "fmt ", 4) && size >= 16) {
                if (fread(h, 1, 16, w->file) != 16) break;
                fmt_ok = le16(h) == 1 && le16(h + 2) == 1 && le32(h + 4) == SAMPLE_RATE && le16(h + 14) == 16;
                size -= 16;
            } else if (!memcmp(h, "data", 4)) {
                if (!fmt_ok) break;
                w->data_offset = ftell(w->file);
                fseek(w->file, 0, SEEK_END);
                long avail = ftell(w->file) - w->data_offset;
                w->num_samples = (size < avail ? size : avail) / 2;
                return 1;
            }
            if (fseek(w->file, size + (size & 1), SEEK_CUR)) break;
        }
    }
    fclose(w->file);
    return 0;
}

static long num_fbank_frames(long samples) { return samples < FRAME_LEN ? 0 : 1 + (samples - FRAME_LEN) / FRAME_SHIFT; }

static double mel_scale(double hz) { return 1127.0 * log(1.0 + hz / 700.0); }

static void init_bank(void) {
    if (bank_ready) return;
    double low = mel_scale(20.0), high = mel_scale(SAMPLE_RATE / 2.0), delta = (high - low) / (NUM_MELS + 1);
    for (int b = 0; b < NUM_MELS; b++) {
        double left = low + b * delta, center = left + delta, right = center + delta;
        for (int k = 0; k < NUM_BINS; k++) {
            double m = mel_scale((double) k * SAMPLE_RATE / FFT_SIZE);
            double wgt = 0.0;
            if (m > left && m < right) wgt = m <= center ? (m - left) / delta : (right - m) / delta;
            mel_weights[b][k] = (float) wgt;
        }
    }
    for (int i = 0; i < FRAME_LEN; i++) window[i] = (float) (0.54 - 0.46 * cos(2.0 * M_PI * i / (FRAME_LEN - 1)));
    for (int k = 0; k < FFT_SIZE / 2; k++) {
        twiddle_re[k] = (float) cos(-2.0 * M_PI * k / FFT_SIZE);
        twiddle_im[k] = (float) sin(-2.0 * M_PI * k / FFT_SIZE);
    }
    bank_ready = 1;
}

/* In-place radix-2 FFT of FFT_SIZE points. */
static void fft(float *re, float *im) {
    for (int i = 1, j = 0; i < FFT_SIZE; i++) {
        int bit = FFT_SIZE >> 1;
        for (; j & bit; bit >>= 1) j ^= bit;
        j ^= bit;
        if (i < j) {
            float t = re[i]; re[i] = re[j]; re[j] = t;
            t = im[i]; im[i] = im[j]; im[j] = t;
        }
    }
    for (int len = 2; len <= FFT_SIZE; len <<= 1) {
        int half = len / 2, step = FFT_SIZE / len;
        for (int i = 0; i < FFT_SIZE; i += len) {
            for (int k = 0; k < half; k++) {
                float wr = twiddle_re[k * step], wi = twiddle_im[k * step];
                int a = i + k, b = a + half;
                float xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                re[b] = re[a] - xr; im[b] = im[a] - xi;
                re[a] += xr; im[a] += xi;
            }
        }
    }
}

/* Log-mel energies of one 25 ms frame: DC removal, pre-emphasis 0.97, Hamming window, power spectrum. */
static void fbank_frame(const float *samples, float *out) {
    float re[FFT_SIZE] = {0}, im[FFT_SIZE] = {0};
    double mean = 0.0;
    for (int i = 0; i < FRAME_LEN; i++) mean += samples[i];
    mean /= FRAME_LEN;
    for (int i = 0; i < FRAME_LEN; i++) re[i] = (float) (samples[i] - mean);
    for (int i = FRAME_LEN - 1; i > 0; i--) re[i] -= 0.97f * re[i - 1];
    re[0] -= 0.97f * re[0];
    for (int i = 0; i < FRAME_LEN; i++) re[i] *= window[i];
    fft(re, im);
    float power[NUM_BINS];
    for (int k = 0; k < NUM_BINS; k++) power[k] = re[k] * re[k] + im[k] * im[k];
    for (int b = 0; b < NUM_MELS; b++) {
        double e = 0.0;
        for (int k = 0; k < NUM_BINS; k++) e += mel_weights[b][k] * power[k];
        out[b] = (float) log(e > FLT_EPSILON ? e : FLT_EPSILON);
    }
}

JNIEXPORT jint JNICALL Java_com_zaldelio_player_caress_1player_ai_SenseVoiceEngine_nativeGetNumLfrFrames(
        JNIEnv *env, jclass cls, jstring wavPath) {
    const char *path = (*env)->GetStringUTFChars(env, wavPath, NULL);
    Wav w;
    int ok = wav_open(path, &w);
    (*env)->ReleaseStringUTFChars(env, wavPath, path);
    if (!ok) return -1;
    fclose(w.file);
    return (jint) ((num_fbank_frames(w.num_samples) + LFR_N - 1) / LFR_N);
}

JNIEXPORT jfloatArray JNICALL Java_com_zaldelio_player_caress_1player_ai_SenseVoiceEngine_nativeExtractLfrRange(
        JNIEnv *env, jclass cls, jstring wavPath, jfloatArray negMean, jfloatArray invStd, jint start, jint count) {
    const char *path = (*env)->GetStringUTFChars(env, wavPath, NULL);
    Wav w;
    int ok = wav_open(path, &w);
    (*env)->ReleaseStringUTFChars(env, wavPath, path);
    if (!ok) return NULL;
    long frames = num_fbank_frames(w.num_samples);
    if (start < 0 || count <= 0 || start + count > (frames + LFR_N - 1) / LFR_N) {
        fclose(w.file);
        return NULL;
    }
    init_bank();
    /* LFR frame i stacks fbank frames 6i-3 .. 6i+3, clamped to the first and last frame. */
    long pad = (LFR_M - 1) / 2;
    long first = (long) start * LFR_N - pad, last = (long) (start + count - 1) * LFR_N + pad;
    if (first < 0) first = 0;
    if (last > frames - 1) last = frames - 1;
    long nf = last - first + 1, ns = (nf - 1) * FRAME_SHIFT + FRAME_LEN;
    unsigned char *raw = malloc(ns * 2);
    float *samples = malloc(ns * sizeof(float));
    float *fbank = malloc(nf * NUM_MELS * sizeof(float));
    float *feats = malloc((size_t) count * FEAT_DIM * sizeof(float));
    jfloatArray result = NULL;
    ok = raw && samples && fbank && feats && !fseek(w.file, w.data_offset + first * FRAME_SHIFT * 2, SEEK_SET)
            && fread(raw, 2, ns, w.file) == (size_t) ns;
    fclose(w.file);
    if (ok) {
        for (long i = 0; i < ns; i++) samples[i] = (int16_t) le16(raw + 2 * i);
        for (long f = 0; f < nf; f++) fbank_frame(samples + f * FRAME_SHIFT, fbank + f * NUM_MELS);
        for (long i = 0; i < count; i++) {
            for (long j = 0; j < LFR_M; j++) {
                long p = (start + i) * LFR_N + j - pad;
                if (p < 0) p = 0;
                if (p > frames - 1) p = frames - 1;
                memcpy(feats + i * FEAT_DIM + j * NUM_MELS, fbank + (p - first) * NUM_MELS, NUM_MELS * sizeof(float));
            }
        }
        if (negMean && invStd) {
            float mean[FEAT_DIM], scale[FEAT_DIM];
            (*env)->GetFloatArrayRegion(env, negMean, 0, FEAT_DIM, mean);
            (*env)->GetFloatArrayRegion(env, invStd, 0, FEAT_DIM, scale);
            ok = !(*env)->ExceptionCheck(env);
            for (long k = 0; ok && k < (long) count * FEAT_DIM; k++) feats[k] = (feats[k] + mean[k % FEAT_DIM]) * scale[k % FEAT_DIM];
        }
        if (ok && (result = (*env)->NewFloatArray(env, count * FEAT_DIM)))
            (*env)->SetFloatArrayRegion(env, result, 0, count * FEAT_DIM, feats);
    }
    free(raw);
    free(samples);
    free(fbank);
    free(feats);
    return result;
}

/* Reads the vocabulary: one token a line, optionally followed by a space and its id (else the line
 * number); SentencePiece's word mark U+2581 becomes a space. */
static int load_tokens(const char *path) {
    if (tokens_path && !strcmp(tokens_path, path)) return 1;
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    for (int i = 0; i < num_tokens; i++) free(tokens[i]);
    free(tokens);
    free(tokens_path);
    tokens = NULL;
    num_tokens = 0;
    char line[1024];
    for (int n = 0; fgets(line, sizeof line, f); n++) {
        line[strcspn(line, "\r\n")] = 0;
        int id = n;
        char *sp = strrchr(line, ' ');
        if (sp && sp > line && sp[1] && strspn(sp + 1, "0123456789") == strlen(sp + 1)) {
            id = atoi(sp + 1);
            *sp = 0;
        }
        if (id >= num_tokens) {
            tokens = realloc(tokens, (id + 1) * sizeof(char *));
            memset(tokens + num_tokens, 0, (id + 1 - num_tokens) * sizeof(char *));
            num_tokens = id + 1;
        }
        char *text = tokens[id] = malloc(strlen(line) + 1), *out = text;
        for (char *in = line; *in;) {
            if (!memcmp(in, "\xe2\x96\x81", 3)) { *out++ = ' '; in += 3; } else *out++ = *in++;
        }
        *out = 0;
    }
    fclose(f);
    tokens_path = strdup(path);
    return 1;
}

typedef struct {
    char *data;
    size_t len, cap;
} Buf;

static void put(Buf *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->data = realloc(b->data, b->cap);
    }
    memcpy(b->data + b->len, s, n);
    b->len += n;
}

static void put_token(Buf *b, const char *text, int start, int end) {
    char num[64];
    put(b, b->len > 1 ? ",{\"text\":\"" : "{\"text\":\"", b->len > 1 ? 10 : 9);
    for (const char *c = text; *c; c++) {
        if (*c == '"' || *c == '\\') { put(b, "\\", 1); put(b, c, 1); }
        else if (*c == '\n') put(b, "\\n", 2);
        else if (*c == '\r') put(b, "\\r", 2);
        else if (*c == '\t') put(b, "\\t", 2);
        else put(b, c, 1);
    }
    put(b, num, snprintf(num, sizeof num, "\",\"start_frame\":%d,\"end_frame\":%d}", start, end));
}

JNIEXPORT jstring JNICALL Java_com_zaldelio_player_caress_1player_ai_SenseVoiceEngine_nativeDecodeWithTiming(
        JNIEnv *env, jclass cls, jfloatArray logits, jint vocab, jint frames) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring setting = (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, TOKENS_PROPERTY));
    jclass error = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (!setting) {
        (*env)->ThrowNew(env, error, "system property " TOKENS_PROPERTY " names no tokens file");
        return NULL;
    }
    const char *path = (*env)->GetStringUTFChars(env, setting, NULL);
    int ok = load_tokens(path);
    (*env)->ReleaseStringUTFChars(env, setting, path);
    if (!ok) {
        (*env)->ThrowNew(env, error, "cannot read the tokens file named by " TOKENS_PROPERTY);
        return NULL;
    }
    jsize available = (*env)->GetArrayLength(env, logits);
    if (vocab <= 0) frames = 0;
    else if ((jlong) vocab * frames > available) frames = available / vocab;

    Buf json = {NULL, 0, 0};
    put(&json, "[", 1);
    float *scores = (*env)->GetPrimitiveArrayCritical(env, logits, NULL);
    int prev = 0, token = -1, token_start = 0;
    for (int t = QUERY_FRAMES; t <= frames; t++) {
        int best = -1;
        if (t < frames) {
            const float *row = scores + (size_t) t * vocab;
            best = 0;
            for (int v = 1; v < vocab; v++) if (row[v] > row[best]) best = v;
            if (best == prev && best != 0) continue;
        }
        /* A run of one non-blank id ends: it is one token from its first to its last frame. */
        if (token > 0 && token < num_tokens && tokens[token])
            put_token(&json, tokens[token], token_start - QUERY_FRAMES, t - 1 - QUERY_FRAMES);
        token = best;
        token_start = t;
        prev = best;
    }
    (*env)->ReleasePrimitiveArrayCritical(env, logits, scores, JNI_ABORT);
    put(&json, "]", 1);

    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) json.len);
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) json.len, (const jbyte *) json.data);
    free(json.data);
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, string, "<init>", "([BLjava/lang/String;)V");
    return (*env)->NewObject(env, string, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

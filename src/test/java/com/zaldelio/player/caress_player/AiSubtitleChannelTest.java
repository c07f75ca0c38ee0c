/*
 * Drives the AI-subtitle channel through a DartSide harness the way Dart would, checking both the
 * replies and the calls the Android side posts back to Dart. Each test builds a fresh activity.
 * Download tests also stand up an HttpServer that stop() shuts down. Background work is observed
 * through until(), which polls the recorded calls to Dart while idling the main looper. Conversion
 * feeds Robolectric's shadow extractor and decoder, and transcription runs a bundled SenseVoice
 * model on synthetic WAV noise.
 */
package com.zaldelio.player.caress_player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** The AI-subtitle channel as Dart calls it: model downloads from a loopback server, WAV conversion, SenseVoice transcription. */
@RunWith(RobolectricTestRunner.class)
public class AiSubtitleChannelTest {
    private static final String AI = "caress_player/ai_subtitle";
    /**
     * The trailing space matters: recorded calls read as channel, space, method, space, arguments,
     * so PROGRESS plus a method name is a prefix of that method's lines.
     */
    private static final String PROGRESS = "caress_player/ai_progress ";
    private static final String MODEL = "whisper_small_q5_1";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private DartSide dart;
    /**
     * Null unless the test called serve; stop() then closes it without delay.
     */
    private HttpServer server;

    @Before
    public void start() {
        dart = new DartSide();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /**
     * Builds the argument map from key/value pairs and blocks, idling the main looper, until the
     * reply arrives or ten seconds pass.
     */
    private Reply call(String method, Object... keysAndValues) {
        return dart.call(AI, method, Fixtures.args(keysAndValues));
    }

    /**
     * Reads every call recorded so far, so repeated calls see a list that only grows.
     */
    private List<String> toDart(String prefix) {
        return dart.executor.callsToDart().stream().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * Polls every 5 ms for up to 20 s, idling the main looper each round so callbacks posted from
     * background threads are delivered; the final assert fails the test if the condition never
     * held.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Serves body at /model.bin on 127.0.0.1; every other path is 404. */
    private String serve(byte[] body) throws Exception {
        // Port 0 lets the OS pick a free port; the returned base URL ends in a slash so callers
        // append a file name.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/model.bin");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void downloadedModelHasItsStatusAndCanBeDeleted() throws Exception {
        // 300,000 bytes from a fixed seed keep the data repeatable and large enough for the
        // download to report more than two progress events.
        byte[] body = new byte[300_000];
        new Random(1).nextBytes(body);
        String url = serve(body) + "model.bin";
        assertEquals("success null", call("downloadAiModel", "modelType", MODEL, "url", url).toString());
        until(() -> !toDart(PROGRESS + "onDownloadComplete").isEmpty());

        File file = new File(dart.activity.getFilesDir(), "models/whisper/ggml-small-q5_1.bin");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        List<String> progress = toDart(PROGRESS + "onDownloadProgress");
        assertTrue(progress.size() > 2);
        assertEquals(PROGRESS + "onDownloadProgress {\"modelName\":\"" + MODEL + "\",\"progress\":100}", progress.get(progress.size() - 1));
        // The reply's JSON escapes each slash as \/, so the expected path is escaped the same way.
        assertEquals(PROGRESS + "onDownloadComplete {\"modelName\":\"" + MODEL + "\",\"filePath\":\"" + file.getPath().replace("/", "\\/") + "\"}",
                toDart(PROGRESS + "onDownloadComplete").get(0));

        Map<?, ?> status = (Map<?, ?>) call("getAiModelStatus", "modelType", MODEL).value;
        assertEquals(true, status.get("downloaded"));
        // The size comes back as a Long, not an Integer.
        assertEquals(300_000L, status.get("fileSize"));
        assertEquals(file.getPath(), status.get("filePath"));
        assertEquals("Whisper Small (Q5_1)", status.get("displayName"));
        // The list of all statuses holds just this one entry, equal to the single status.
        assertEquals(Arrays.asList(status), call("getAllModelStatus").value);

        assertEquals(true, call("deleteAiModel", "modelType", MODEL).value);
        assertFalse(file.exists());
        assertEquals(false, ((Map<?, ?>) call("getAiModelStatus", "modelType", MODEL).value).get("downloaded"));
        // A model that is not there counts as deleted.
        assertEquals(true, call("deleteAiModel", "modelType", MODEL).value);
    }

    @Test
    public void aFailedDownloadIsReportedAndAnotherCanStart() throws Exception {
        String base = serve(new byte[10]);
        // Without a url the call is rejected at once rather than reported as a download error.
        assertEquals("INVALID_ARGS", call("downloadAiModel", "modelType", MODEL).code);
        call("downloadAiModel", "modelType", MODEL, "url", base + "missing.bin");
        until(() -> !toDart(PROGRESS + "onDownloadError").isEmpty());
        // Taking the first PROGRESS line shows no progress event came before the error.
        assertEquals(PROGRESS + "onDownloadError {\"modelName\":\"" + MODEL + "\",\"error\":\"HTTP 404\"}", toDart(PROGRESS).get(0));

        // The same model downloads after a failure, so the failed attempt does not block another.
        call("downloadAiModel", "modelType", MODEL, "url", base + "model.bin");
        until(() -> !toDart(PROGRESS + "onDownloadComplete").isEmpty());
    }

    @Test
    public void convertToWav16kHzUndoesPhaseInversionRemovesDcAndResamples() throws Exception {
        // 32 kHz stereo: a 1 kHz square wave of ±8000, the right channel inverted, DC offsets 1000 and 3000.
        short[] stereo = new short[3200 * 2];
        for (int n = 0; n < 3200; n++) {
            // Period 32 samples at 32 kHz is 1 kHz; e.g. n = 0 gives L = 9000, R = -5000, and n =
            // 16 gives L = -7000, R = 11000.
            int x = n % 32 < 16 ? 8000 : -8000;
            stereo[2 * n] = (short) (x + 1000);
            stereo[2 * n + 1] = (short) (-x + 3000);
        }
        File source = tmp.newFile("in.wav");
        Files.write(source.toPath(), Fixtures.wav(32000, 2, stereo));
        byte[] bytes = Files.readAllBytes(source.toPath());
        // Like HE-AAC, the track gives the core's rate and channels, and the decoder its own.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.getPath()), MediaFormat.createAudioFormat("audio/raw", 16000, 1),
                Arrays.copyOfRange(bytes, 44, bytes.length));
        // The decoder reports 32 kHz stereo over the track's 16 kHz mono; the expected output
        // below holds only if conversion uses the decoder's format.
        ShadowMediaCodec.addDecoder("audio/raw", Fixtures.decoder(32000, 2));

        Reply reply = call("convertToWav16kHz", "path", source.getPath());
        File converted = new File((String) reply.value);
        assertTrue(converted.getName().startsWith("sensevoice_conv_"));
        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(converted.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // 3200 frames at 32 kHz are 0.1 s, which at 16 kHz mono is 1600 samples of 2 bytes after
        // the 44-byte header.
        assertEquals(44 + 1600 * 2, out.limit());
        // Offset 24 of the header is the sample rate and offset 22 the channel count.
        assertEquals(16000, out.getInt(24));
        assertEquals(1, out.getShort(22));
        // (L − R) / 2 is x − 1000; less its mean, over its RMS (the square root of 65e6), at a tenth of full scale.
        short high = (short) (32767 * (0.1 * 8000 / (Math.sqrt(65e6) + 1e-10)));
        // At 16 kHz one 1 kHz period is 16 samples, the first 8 high.
        for (int k = 0; k < 1600; k++) assertEquals(k % 16 < 8 ? high : -high, out.getShort(44 + 2 * k));
        assertTrue(toDart(AI + " sttDiag").stream().anyMatch(line -> line.contains("PHASE-FLIP")));
        // Only the converted file is left in the cache, so no intermediate file remains.
        assertEquals(Arrays.asList(converted.getName()), Arrays.asList(dart.activity.getCacheDir().list()));

        // An empty file cannot be decoded and comes back as CONVERT_ERROR.
        Reply failed = call("convertToWav16kHz", "path", tmp.newFile("not-audio.wav").getPath());
        assertEquals("CONVERT_ERROR", failed.code);
        assertEquals("INVALID_ARGS", call("convertToWav16kHz").code);
    }

    /** Noise where the tiny model hears a token, silence where it hears none. */
    private String speech(File file, double... bursts) throws Exception {
        Random random = new Random(2);
        // The last burst value is the total length in seconds, and the pairs before it are noise
        // start and end times; with 0, 20, 30 the loop runs once, giving 20 s of noise then 10 s
        // of silence.
        short[] samples = new short[(int) (bursts[bursts.length - 1] * 16000)];
        for (int i = 0; i + 1 < bursts.length; i += 2) {
            // Gaussian noise with a standard deviation of 3000, from a fixed seed so the
            // transcript is repeatable.
            for (int n = (int) (bursts[i] * 16000); n < bursts[i + 1] * 16000; n++) samples[n] = (short) (random.nextGaussian() * 3000);
        }
        Files.write(file.toPath(), Fixtures.wav(16000, 1, samples));
        return file.getPath();
    }

    private static String model() {
        // The model is a test resource, read through its classpath location.
        return AiSubtitleChannelTest.class.getResource("/sensevoice/model.onnx").getPath();
    }

    @Test
    public void senseVoiceTranscribeGivesTimedSegmentsWithProgress() throws Exception {
        // The input sits in the activity's cache, where the handler removes it after transcribing.
        File audio = new File(dart.activity.getCacheDir(), "sensevoice_in.wav");
        String path = speech(audio, 0, 2, 3, 5);
        Reply reply = dart.call(AI, "senseVoiceTranscribe", Map.of("audioPath", path, "modelPath", model(), "language", "ja"));
        assertEquals("success", reply.kind);
        // The two segments line up with the 0–2 s and 3–5 s bursts.
        assertEquals("[{\"start_ms\":0,\"end_ms\":2040,\"text\":\"そう。\",\"segment_index\":0},"
                + "{\"start_ms\":3000,\"end_ms\":4980,\"text\":\"そう。\",\"segment_index\":1}]", reply.value);
        List<String> calls = dart.executor.callsToDart();
        assertEquals(AI + " sttDiag {\"message\":\"asr: totalLfrFrames=83 chunks=1 lang=ja\"}", calls.get(0));
        assertEquals(Arrays.asList(AI + " updateProgressOverlay {\"statusText\":\"语音识别中 100%\",\"progress\":1,\"phase\":\"asr\"}",
                AI + " sttChunkProgress {\"progress\":1}"), calls.subList(2, 4));
        assertTrue(calls.get(4).startsWith(AI + " sttDiag {\"message\":\"asr done: chunks=1 frames=83 outFrames=87 segs=2 "));
        // The converted audio in the cache is removed once it is transcribed, after the reply is posted.
        until(() -> !audio.exists());

        // The same path now fails because the first run removed the file, and the message names
        // the path.
        Reply missing = call("senseVoiceTranscribe", "audioPath", path, "modelPath", model());
        assertEquals("SENSEVOICE_ERROR", missing.code);
        assertEquals("音频文件不存在: " + path, missing.message);
        assertEquals("INVALID_ARGS", call("senseVoiceTranscribe").code);
    }

    @Test
    public void cancelSenseVoiceTranscribeStopsAfterTheRunningChunk() throws Exception {
        String path = speech(tmp.newFile("long.wav"), 0, 20, 30);
        // When the log reports that chunk 0 is done, the hook sends the cancel without waiting, so
        // the running transcription sees it before its next chunk.
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("Chunk 0 done")) {
                    assertEquals("success", dart.send(AI, "cancelSenseVoiceTranscribe", null).kind);
                }
            }
        };
        Reply reply = call("senseVoiceTranscribe", "audioPath", path, "modelPath", model());
        // Clearing the stream stops the hook from catching log lines in later tests.
        ShadowLog.stream = null;
        assertEquals("SENSEVOICE_ERROR", reply.code);
        assertEquals("识别已取消", reply.message);
        // One chunk progress event shows that only the first chunk ran.
        assertEquals(1, toDart(AI + " sttChunkProgress").size());
    }

    @Test
    public void qwenTranslationIsGoneAndUnknownMethodsAreNotImplemented() {
        // Each retired translation method has its own error code, while a name the handler does
        // not know gets notImplemented.
        assertEquals("QWEN_DEPRECATED", call("qwenTranslate").code);
        assertEquals("QWEN3_DISABLED", call("qwen3Translate").code);
        assertEquals("notImplemented", call("translate").kind);
    }

    @Test
    public void startingTheHandlerDeletesCachedWavsAndTrimsPngsOldestFirst() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File old = new File(cache, "old.png"), recent = new File(cache, "recent.png"), wav = new File(cache, "a.wav");
        for (File png : new File[] {old, recent}) {
            try (RandomAccessFile file = new RandomAccessFile(png, "rw")) {
                // setLength makes each PNG 120 MiB; the test relies on two of them exceeding the
                // trim limit and one not.
                file.setLength(120L << 20);
            }
        }
        Files.write(wav.toPath(), new byte[10]);
        // The early modification time makes this the oldest PNG, so it is the one trimmed.
        old.setLastModified(1_000_000L);
        // Building a new DartSide starts a new activity, whose handler cleans the cache as it
        // starts.
        new DartSide();
        assertFalse(wav.exists());
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }
}

/*
 * Checks SenseVoiceEngine's native front end by calling its static native methods: LFR feature
 * extraction from 16 kHz WAV files, greedy CTC decoding with frame timing, and CMVN vectors read
 * from an ONNX model's metadata. Inputs are built per test in a JUnit temporary folder, either a
 * sine WAV from sineWav or a tokens file. The tokens path reaches native code through the
 * sensevoice.tokens system property, which is put back after each test. The CMVN test puts an ORT
 * session into SenseVoiceEngine's static session field and clears it afterwards.
 */
package com.zaldelio.player.caress_player.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtSession;
import com.zaldelio.player.caress_player.Fixtures;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SenseVoiceEngineTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void loadLibrary() {
        // Every test calls native methods, so the JNI library must be loaded first;
        // System.loadLibrary does nothing on later calls in the same class loader.
        System.loadLibrary("sensevoice_jni");
    }

    /**
     * JUnit builds a new instance for each test, so this holds the property as it stood before
     * that test changed or cleared it.
     */
    private final String shippedTokens = System.getProperty("sensevoice.tokens");

    @After
    public void restoreTokens() {
        System.setProperty("sensevoice.tokens", shippedTokens);
    }

    /** A mono 16-bit WAV of a 1 kHz sine. */
    private File sineWav(int rate, int samples) throws Exception {
        short[] sine = new short[samples];
        // At rate 16000 one period spans 16 samples; amplitude 8000 stays well inside the 16-bit
        // range.
        for (int i = 0; i < samples; i++) sine[i] = (short) (8000 * Math.sin(2 * Math.PI * 1000 * i / rate));
        File f = tmp.newFile();
        Files.write(f.toPath(), Fixtures.wav(rate, 1, sine));
        return f;
    }

    /**
     * Each LFR frame is 560 floats, 7 stacked filter-bank frames of 80 mel bins; LFR frame 8, slot
     * 3 starts at 8*560 + 3*80 = 4720.
     */
    private static float[] block(float[] feats, int lfrFrame, int stacked) {
        int from = lfrFrame * 560 + stacked * 80;
        return Arrays.copyOfRange(feats, from, from + 80);
    }

    @Test
    public void lfrFeaturesOfASineStackSevenFilterBankFramesEverySix() throws Exception {
        String wav = sineWav(16000, 16000).getPath();
        // 98 frames of 25 ms every 10 ms, stacked every 6: 17 LFR frames.
        assertEquals(17, SenseVoiceEngine.nativeGetNumLfrFrames(wav));
        float[] all = SenseVoiceEngine.nativeExtractLfrRange(wav, null, null, 0, 17);
        assertEquals(17 * 560, all.length);

        // Frame 8, slot 3 sits mid-file, away from the padded edges.
        float[] mid = block(all, 8, 3);
        int peak = 0;
        for (int m = 1; m < 80; m++) if (mid[m] > mid[peak]) peak = m;
        assertEquals("1 kHz lies in mel bin 27", 27, peak);

        // Frame 0 repeats the first filter-bank frame 4 times; the last one repeats the last frame.
        assertArrayEquals(block(all, 0, 0), block(all, 0, 3), 0f);
        // Slot s of LFR frame t holds filter-bank frame 6t+s-3, clamped to 0..97; slots 4 and 6 of
        // frame 16 give 97 and 99, both clamped to 97.
        assertArrayEquals(block(all, 16, 4), block(all, 16, 6), 0f);
        // Both slots map to filter-bank frame 3: 6*1+0-3 and 6*0+6-3.
        assertArrayEquals(block(all, 1, 0), block(all, 0, 6), 0f);

        // Start 5, count 2 must match floats 2800 up to 3920 of the full extraction.
        float[] range = SenseVoiceEngine.nativeExtractLfrRange(wav, null, null, 5, 2);
        assertArrayEquals(Arrays.copyOfRange(all, 5 * 560, 7 * 560), range, 1e-4f);

        float[] negMean = new float[560], invStd = new float[560];
        Arrays.fill(negMean, -10f);
        Arrays.fill(invStd, 0.5f);
        // Normalised value is (x + negMean) * invStd, here (x - 10) * 0.5.
        float[] normed = SenseVoiceEngine.nativeExtractLfrRange(wav, negMean, invStd, 5, 2);
        for (int k = 0; k < range.length; k++) assertEquals((range[k] - 10f) * 0.5f, normed[k], 1e-4f);
    }

    @Test
    public void unreadableOrNon16kWavsAndRangesPastTheEndGiveNoFeatures() throws Exception {
        String missing = new File(tmp.getRoot(), "none.wav").getPath();
        assertEquals(-1, SenseVoiceEngine.nativeGetNumLfrFrames(missing));
        assertNull(SenseVoiceEngine.nativeExtractLfrRange(missing, null, null, 0, 1));
        // A 44.1 kHz file is refused with -1, not resampled.
        assertEquals(-1, SenseVoiceEngine.nativeGetNumLfrFrames(sineWav(44100, 44100).getPath()));
        // 399 samples are one short of a 400-sample (25 ms) window, so no frame fits.
        assertEquals(0, SenseVoiceEngine.nativeGetNumLfrFrames(sineWav(16000, 399).getPath()));
        // Frames 16 and 17 are asked for, but only 0 to 16 exist.
        assertNull(SenseVoiceEngine.nativeExtractLfrRange(sineWav(16000, 16000).getPath(), null, null, 16, 2));
    }

    @Test
    public void greedyCtcDecodeGivesTokensWithTheirFrames() throws Exception {
        File tokens = tmp.newFile("tokens.txt");
        // Each line's index is the token id, from blank at 0 up to "q at 4; the leading U+2581
        // turns into a space in the output.
        Files.write(tokens.toPath(), "<blank>\n<unk>\n\u2581hello 2\n世 3\n\"q\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("sensevoice.tokens", tokens.getPath());
        // 4 query frames, then: hello hello blank 世 世 世 blank blank 世 "q
        int[] best = {3, 3, 4, 2, 2, 2, 0, 3, 3, 3, 0, 0, 3, 4};
        float[] logits = new float[best.length * 5];
        // One-hot rows of width 5 make each frame's best token best[t].
        for (int t = 0; t < best.length; t++) logits[t * 5 + best[t]] = 1f;
        // Frames count from the first after the query frames; repeats merge into one token
        // spanning their frames, while a blank between two equal tokens keeps them apart, so 世
        // appears twice.
        assertEquals("[{\"text\":\" hello\",\"start_frame\":0,\"end_frame\":1},"
                + "{\"text\":\"世\",\"start_frame\":3,\"end_frame\":5},"
                + "{\"text\":\"世\",\"start_frame\":8,\"end_frame\":8},"
                + "{\"text\":\"\\\"q\",\"start_frame\":9,\"end_frame\":9}]",
                SenseVoiceEngine.nativeDecodeWithTiming(logits, 5, best.length));
    }

    @Test
    public void decodingWithoutATokensFileFails() {
        System.clearProperty("sensevoice.tokens");
        try {
            SenseVoiceEngine.nativeDecodeWithTiming(new float[50], 5, 10);
            // Reached only if decoding returns instead of throwing.
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * sensevoice/model.onnx has SenseVoice's inputs (x f32 [1,T,560], x_length, language, text_norm i32 [1]) and
     * output (logits f32 [1,T+4,25055]): per frame, blank scores 0 and token 1 the mean of the features, every
     * other token and the 4 query frames -100. Its metadata holds neg_mean (-2) and inv_stddev (0.1), 560 each.
     */
    @Test
    public void cmvnComesFromTheModelsMetadata() throws Exception {
        byte[] model;
        try (InputStream in = getClass().getResourceAsStream("/sensevoice/model.onnx")) {
            model = in.readAllBytes();
        }
        try (OrtSession session = OrtEnvironment.getEnvironment().createSession(model, new OrtSession.SessionOptions())) {
            // getCmvnMeans and getCmvnInvStds read the metadata through this static session.
            SenseVoiceEngine.session = session;
            float[] negMean = SenseVoiceEngine.INSTANCE.getCmvnMeans(), invStd = SenseVoiceEngine.INSTANCE.getCmvnInvStds();
            assertEquals(560, negMean.length);
            assertEquals(-2f, negMean[559], 0f);
            assertEquals(560, invStd.length);
            assertEquals(0.1f, invStd[0], 0f);
        } finally {
            // Cleared so no later test sees a closed session.
            SenseVoiceEngine.session = null;
        }
    }
}

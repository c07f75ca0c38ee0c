/*
 * Drives the DSP audio channel through DartSide as Dart would, and checks what reaches the device
 * by shadowing AudioTrack. The PlayedAudio shadow records a copy of every float block written to
 * the track. It can also hold the writing thread on a semaphore, so a test can freeze playback
 * after a known number of blocks and then let it go one block at a time. Inputs are WAVs built by
 * Fixtures in a temporary folder, or compressed tracks registered with ShadowMediaExtractor and
 * ShadowMediaCodec. Expected output comes from sideSleep, a reference model of crossfeed with
 * delay, and is compared sample by sample with played().
 */
package com.zaldelio.player.caress_player;

import static com.zaldelio.player.caress_player.Fixtures.args;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import android.media.MediaFormat;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** The DSP audio channel as Dart calls it: WAVs the test writes, a compressed track through the codec shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DspAudioChannelTest.PlayedAudio.class)
public class DspAudioChannelTest {
    private static final String DSP = MainActivity.DSP_AUDIO_CHANNEL;
    /**
     * MIME type under which both the shadow decoder and the extractor track are registered, so the
     * extractor's track finds this decoder.
     */
    private static final String AAC = "audio/mp4a-latm";

    /**
     * Holds the WAV files a test writes; JUnit deletes the folder after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private DartSide dart;

    /** The device's audio output: keeps what is written in float, can hold each write until released. */
    @Implements(AudioTrack.class)
    public static class PlayedAudio extends ShadowAudioTrack {
        /**
         * One copied array per write, in write order; synchronized because the thread writing to
         * the track adds to it while the test thread polls and reads it.
         */
        static final List<float[]> blocks = Collections.synchronizedList(new ArrayList<>());
        /**
         * Null lets writes return at once. When set, each write takes a permit after its block is
         * recorded, so a Semaphore(0) parks the writer right after its first block until the test
         * releases a permit.
         */
        static volatile Semaphore gate;
        /**
         * The shadow that most recently got a write or a volume; tests reach its AudioTrack
         * through the track field.
         */
        static volatile PlayedAudio last;
        @RealObject AudioTrack track;
        /**
         * Holds only the left gain from the last setVolume, and starts at full gain.
         */
        volatile float volume = 1f;

        /**
         * Fixes the output rate at 48000, which getHardwareSampleRate and the integrity report
         * both read back.
         */
        @Implementation
        protected static int native_get_output_sample_rate(int streamType) {
            return 48000;
        }

        /**
         * Records the block before it may block on the gate, so blocks.size() rises before the
         * writer waits; reports the whole size as written.
         */
        @Implementation
        protected int native_write_float(float[] data, int offset, int size, int format, boolean blocking) {
            last = this;
            blocks.add(Arrays.copyOfRange(data, offset, offset + size));
            Semaphore hold = gate;
            if (hold != null) {
                try {
                    hold.acquire();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return size;
        }

        @Implementation
        protected void native_setVolume(float left, float right) {
            last = this;
            volume = left;
        }
    }

    /**
     * The shadow's fields are static and outlive each test, so they are reset before the activity
     * is built.
     */
    @Before
    public void setUp() {
        PlayedAudio.blocks.clear();
        PlayedAudio.gate = null;
        PlayedAudio.last = null;
        dart = new DartSide();
    }

    @After
    public void tearDown() {
        // A writer may still be parked in native_write_float; clearing the gate and releasing many
        // permits lets it return before dispose is called.
        Semaphore hold = PlayedAudio.gate;
        PlayedAudio.gate = null;
        if (hold != null) {
            hold.release(10_000);
        }
        dart.call(DSP, "dispose", null);
    }

    /**
     * Polls every 5 ms and fails with "timed out" after 10 s; it does not run the main looper
     * itself.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** A 16-bit stereo WAV of left[i], right[i]. */
    private String wav(int rate, short[] left, short[] right) throws IOException {
        short[] samples = new short[left.length * 2];
        for (int i = 0; i < left.length; i++) {
            samples[2 * i] = left[i];
            samples[2 * i + 1] = right[i];
        }
        // The nanoTime suffix keeps file names distinct when one test writes several WAVs, since
        // TemporaryFolder.newFile refuses a name that already exists.
        File file = folder.newFile("track" + System.nanoTime() + ".wav");
        Files.write(file.toPath(), Fixtures.wav(rate, 2, samples));
        return Uri.fromFile(file).toString();
    }

    /** Left ramps so that each frame can be told apart; right is silent. */
    private static short[][] ramp(int frames) {
        short[][] channels = new short[2][frames];
        for (int i = 0; i < frames; i++) {
            channels[0][i] = (short) ((i % 16384) * 2);
        }
        return channels;
    }

    /** What the side-sleep processor makes of the input with the given crossfeed and delay in frames. */
    private static float[] sideSleep(short[] left, short[] right, int from, int frames, float feed, int delay) {
        float[] out = new float[frames * 2];
        float scale = 1f / (1f + feed);
        for (int i = 0; i < frames; i++) {
            int source = from + i;
            float fedLeft = i >= delay ? left[source - delay] / 32768f : 0f;
            float fedRight = i >= delay ? right[source - delay] / 32768f : 0f;
            out[i * 2] = (left[source] / 32768f + feed * fedRight) * scale;
            out[i * 2 + 1] = (right[source] / 32768f + feed * fedLeft) * scale;
        }
        return out;
    }

    private static float[] played(int fromBlock) {
        // Both passes hold the list's lock, so a write arriving between sizing and copying cannot
        // change the list.
        synchronized (PlayedAudio.blocks) {
            int size = 0;
            for (float[] block : PlayedAudio.blocks.subList(fromBlock, PlayedAudio.blocks.size())) {
                size += block.length;
            }
            float[] all = new float[size];
            int at = 0;
            for (float[] block : PlayedAudio.blocks.subList(fromBlock, PlayedAudio.blocks.size())) {
                System.arraycopy(block, 0, all, at, block.length);
                at += block.length;
            }
            return all;
        }
    }

    /**
     * Returns the reply's value, which is true or false for this method.
     */
    private Object start(String uri, double positionMs) {
        return dart.call(DSP, "startDspPlayback", args("uri", uri, "positionMs", positionMs)).value;
    }

    @Test
    public void initializeAndHardwareSampleRate() {
        assertEquals(true, dart.call(DSP, "initialize", null).value);
        assertEquals(true, dart.call(DSP, "isInitialized", null).value);
        assertEquals(48000, dart.call(DSP, "getHardwareSampleRate", null).value);
        // A method name the channel does not know gets a notImplemented reply rather than an
        // error.
        assertEquals("notImplemented", dart.call(DSP, "noSuchMethod", null).kind);
    }

    @Test
    public void startDspPlaybackPlaysEveryFrameOfAWavThroughTheSideSleepProcessor() throws Exception {
        // 4410 frames are 0.1 s at 44.1 kHz, and 8820 floats once interleaved.
        short[][] input = ramp(4410);
        String uri = wav(44100, input[0], input[1]);
        assertEquals(true, start(uri, 0.0));
        until(() -> played(0).length == 4410 * 2);
        // 0.3 ms at 44.1 kHz is 13 frames.
        assertArrayEquals(sideSleep(input[0], input[1], 0, 4410, 0.3f, 13), played(0), 1e-6f);
        // An empty URI is refused.
        assertEquals(false, start("", 0.0));
        // A start that fails leaves DSP off, so enabling it plays again.
        assertEquals(false, start(uri + ".missing.wav", 0.0));
        // Re-enabling with the URI plays the whole file again from its start, appending a second
        // 8820 floats.
        assertEquals(true, dart.call(DSP, "setDspEnabled", args("enabled", true, "uri", uri)).value);
        until(() -> played(0).length == 4410 * 4);
        // An 8-bit WAV is refused, not played as silence.
        byte[] eightBit = Fixtures.wav(44100, 2, new short[64]);
        // In the Fixtures header, bytes 34–35 hold bits per sample; only that field changes, and
        // the data stays 16-bit.
        eightBit[34] = 8;
        File file = folder.newFile("eight.wav");
        Files.write(file.toPath(), eightBit);
        assertEquals(false, start(Uri.fromFile(file).toString(), 0.0));
    }

    @Test
    public void startDspPlaybackDecodesACompressedTrackWithItsCodecData() throws Exception {
        // 800 frames at the track's 8 kHz are 100 ms, the position expected once the stream ends.
        int frames = 800;
        short[] left = new short[frames];
        short[] right = new short[frames];
        // Little-endian interleaved 16-bit PCM; because the decoder copies input to output, this
        // is also what the channel decodes.
        ByteBuffer pcm = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            left[i] = (short) (i * 10);
            right[i] = (short) (-i * 20);
            pcm.putShort(left[i]).putShort(right[i]);
        }
        // Like a real AAC decoder, this one refuses a format without its codec-specific data.
        ShadowMediaCodec.addDecoder(AAC, new ShadowMediaCodec.CodecConfig(65536, 65536, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                out.put(in);
            }

            @Override
            public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                if (!format.containsKey("csd-0")) {
                    throw new IllegalArgumentException("no codec-specific data");
                }
            }
        }));
        MediaFormat format = MediaFormat.createAudioFormat(AAC, 8000, 2);
        // The decoder throws in onConfigured without csd-0, so a start that succeeds shows that
        // the track's codec-specific data reached configure.
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] {0x15, (byte) 0x88}));
        Uri uri = Uri.parse("file:///music/tone.m4a");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), format, pcm.array());

        assertEquals(true, start(uri.toString(), 0.0));
        until(() -> played(0).length == frames * 2);
        // 0.3 ms at 8 kHz is 2 frames.
        assertArrayEquals(sideSleep(left, right, 0, frames, 0.3f, 2), played(0), 1e-6f);
        // At the end of the stream the loop ends and leaves the track paused.
        until(() -> PlayedAudio.last.track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED);
        assertEquals(100L, dart.call(DSP, "getDspPositionMs", null).value);
    }

    @Test
    public void stopAndDisableReturnTheLastPositionAndRelease() throws Exception {
        short[][] input = ramp(44100);
        String uri = wav(44100, input[0], input[1]);
        // With no permits, the writer stops just after its first block.
        PlayedAudio.gate = new Semaphore(0);
        assertEquals(true, start(uri, 0.0));
        until(() -> PlayedAudio.blocks.size() == 1);
        // The decoder has read its first 8192 samples, 16384 bytes: 92 ms.
        assertEquals(92L, dart.call(DSP, "stopDspPlayback", null).value);
        // After a stop, the position reads 0 again.
        assertEquals(0L, dart.call(DSP, "getDspPositionMs", null).value);
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, PlayedAudio.last.track.getPlayState());

        // Enabling needs a URI; an empty one is refused.
        assertEquals(false, dart.call(DSP, "setDspEnabled", args("enabled", true, "uri", "")).value);
        assertEquals(true, dart.call(DSP, "setDspEnabled", args("enabled", true, "uri", uri)).value);
        // The gate still has no permits, so the new playback also stops after one block, making
        // the total 2.
        until(() -> PlayedAudio.blocks.size() == 2);
        PlayedAudio first = PlayedAudio.last;
        assertEquals(true, dart.call(DSP, "setDspEnabled", args("enabled", false)).value);
        // Disabling stops the track that the re-enabled playback was writing to.
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, first.track.getPlayState());
        assertEquals(0L, dart.call(DSP, "getDspPositionMs", null).value);
        // dispose replies with a null value.
        assertNull(dart.call(DSP, "dispose", null).value);
    }

    @Test
    public void pausePlayAndSeekToAFrameWithClearedDelayLines() throws Exception {
        short[][] input = ramp(88200);
        PlayedAudio.gate = new Semaphore(0);
        assertEquals(true, start(wav(44100, input[0], input[1]), 0.0));
        until(() -> PlayedAudio.blocks.size() == 1);
        dart.call(DSP, "pause", null);
        AudioTrack track = PlayedAudio.last.track;
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
        // Lets the parked write return; the 100 ms wait then shows that the paused loop writes no
        // new block.
        PlayedAudio.gate.release();
        Thread.sleep(100);
        assertEquals(1, PlayedAudio.blocks.size());

        dart.call(DSP, "play", null);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        until(() -> PlayedAudio.blocks.size() == 2);
        // Two blocks come to 512 frames, so each block here is 256 frames, with the delay lines
        // running from the file's start.
        assertArrayEquals(sideSleep(input[0], input[1], 0, 512, 0.3f, 13), played(0), 1e-6f);

        // A seek while paused resumes. 1,234,567 us is taken as 1234 ms: frame 54419.4 at 44.1 kHz, so
        // the seek lands on frame 54419.
        dart.call(DSP, "pause", null);
        // Frees the write held since resuming, so playback can carry on after the seek.
        PlayedAudio.gate.release();
        dart.call(DSP, "seekTo", args("positionUs", 1_234_567));
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        until(() -> PlayedAudio.blocks.size() == 3);
        // The block after the seek starts at frame 54419, and its crossfeed term is zero for 13
        // frames, so the delay lines were cleared.
        assertArrayEquals(sideSleep(input[0], input[1], 54419, 256, 0.3f, 13), played(2), 1e-6f);
    }

    @Test
    public void setDspVolumeClampsTheTrackGain() throws Exception {
        short[][] input = ramp(4410);
        assertEquals(true, start(wav(44100, input[0], input[1]), 0.0));
        dart.call(DSP, "setDspVolume", args("volume", 0.25));
        assertEquals(0.25f, PlayedAudio.last.volume, 0f);
        // 1.5 is above full scale and reaches the track as 1.
        dart.call(DSP, "setDspVolume", args("volume", 1.5));
        assertEquals(1f, PlayedAudio.last.volume, 0f);
    }

    @Test
    public void updateProcessorParamsRetunesTheSideSleepProcessor() throws Exception {
        short[][] input = ramp(44100);
        PlayedAudio.gate = new Semaphore(0);
        assertEquals(true, start(wav(44100, input[0], input[1]), 0.0));
        until(() -> PlayedAudio.blocks.size() == 1);
        // Crossfeed 0.5 with no delay, so the expected block needs no earlier frames.
        Map<String, Object> params = args("crossfeed", 0.5, "delayMs", 0);
        dart.call(DSP, "updateProcessorParams", args("processorName", "side_sleep", "params", params));
        // Parameters sent under another processor name leave the side-sleep settings alone: the
        // expected output uses 0.5, not 1.0.
        dart.call(DSP, "updateProcessorParams", args("processorName", "reverb", "params", args("crossfeed", 1.0)));
        // Releases the first write, so the second block is processed with the new parameters.
        PlayedAudio.gate.release();
        until(() -> PlayedAudio.blocks.size() == 2);
        float[] expected = sideSleep(input[0], input[1], 256, 256, 0.5f, 0);
        // Floats 512–1023 are the second block, frames 256–511.
        assertArrayEquals(expected, Arrays.copyOfRange(played(0), 512, 1024), 1e-6f);
    }

    @Test
    public void getDspPositionMsFollowsTheDecoderFromTheStartPosition() throws Exception {
        assertEquals(0L, dart.call(DSP, "getDspPositionMs", null).value);
        short[][] input = ramp(4410);
        // Starting at 50 ms skips 2205 frames at 44.1 kHz, so 2205 frames are left to play.
        assertEquals(true, start(wav(44100, input[0], input[1]), 50.0));
        until(() -> played(0).length == 2205 * 2);
        // After those 2205 frames the decoder is at frame 4410, which is 100 ms.
        assertEquals(100L, dart.call(DSP, "getDspPositionMs", null).value);
    }

    @Test
    public void getIntegrityReportWarnsOfDolbyResamplingAndEqualizer() throws Exception {
        Map<?, ?> idle = (Map<?, ?>) dart.call(DSP, "getIntegrityReport", null).value;
        assertEquals(48000, idle.get("nativeSampleRate"));
        // With no playback running, the only warning is the engine-not-started message.
        assertEquals(Collections.singletonList("DSP 引擎未启动"), idle.get("warnings"));

        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor("00000000-0000-0000-0000-000000000001",
                "00000000-0000-0000-0000-000000000002", AudioEffect.EFFECT_INSERT, "Dolby Atmos", "Dolby Laboratories"));
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_EQUALIZER.toString(),
                "00000000-0000-0000-0000-000000000003", AudioEffect.EFFECT_INSERT, "Equalizer", "AOSP"));
        short[][] input = ramp(2205);
        // 22050 Hz differs from the 48000 output rate, which sets sampleRateMismatch.
        assertEquals(true, start(wav(22050, input[0], input[1]), 0.0));
        Map<?, ?> report = (Map<?, ?>) dart.call(DSP, "getIntegrityReport", null).value;
        assertEquals(false, report.get("monoAudioDetected"));
        assertEquals(true, report.get("spatialAudioActive"));
        assertEquals(true, report.get("dolbyEffectDetected"));
        assertEquals(true, report.get("sampleRateMismatch"));
        assertEquals(48000, report.get("nativeSampleRate"));
        List<?> warnings = (List<?>) report.get("warnings");
        assertEquals(4, warnings.size());
        // Only the count and the last warning's text are pinned; the equalizer warning comes
        // fourth.
        assertTrue(warnings.get(3).toString().contains("Equalizer"));
    }

    @Test
    public void extractWaveformRepliesRmsPointsPerSecondAndDuration() {
        // 8000 frames at the decoder's 8000 Hz make one second, although the track's format says
        // 4000 Hz mono.
        int frames = 8000;
        ByteBuffer pcm = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            // Half a second at half scale, then half a second at a quarter, on both channels.
            short value = (short) (i < frames / 2 ? 16384 : -8192);
            pcm.putShort(value).putShort(value);
        }
        // Like HE-AAC, the track gives the core's rate and channels, and the decoder its own.
        ShadowMediaCodec.addDecoder(AAC, Fixtures.decoder(8000, 2));
        MediaFormat format = MediaFormat.createAudioFormat(AAC, 4000, 1);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/music/tone.m4a"), format, pcm.array());

        Map<?, ?> reply = (Map<?, ?>) dart.call(DSP, "extractWaveform", args("path", "/music/tone.m4a")).value;
        assertEquals(20, reply.get("pointsPerSecond"));
        assertEquals(1000L, reply.get("durationMs"));
        float[] points = new float[20];
        // The samples come back as little-endian 32-bit floats, 20 of them for the one second.
        ByteBuffer.wrap((byte[]) reply.get("samples")).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(points);
        float[] expected = new float[20];
        Arrays.fill(expected, 0, 10, 0.5f);
        Arrays.fill(expected, 10, 20, 0.25f);
        assertArrayEquals(expected, points, 1e-6f);

        // A call without a path is an error reply with code INVALID_ARGS.
        assertEquals("INVALID_ARGS", dart.call(DSP, "extractWaveform", args()).code);
        Reply missing = dart.call(DSP, "extractWaveform", args("path", "/music/missing.m4a"));
        // A path the extractor cannot open still succeeds, with a null value.
        assertEquals("success", missing.kind);
        assertNull(missing.value);
    }
}

/*
 * Tests AudioBridgeHandler in each role it plays, reusing its fields context, activeEngine and
 * isDspActive with a different meaning per role. The roles are a transformed-bounds accumulator, a
 * builder that checks its input, a listener queue, a factory for asynchronous MediaCodec adapters,
 * and the holder of a noisy-audio receiver. Each test sets the fields directly, then calls one
 * public entry point and checks the visible result.
 */
package app.audio.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Supplier;
import features.ApiFeature;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecBufferEnqueuer;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import androidx.media3.exoplayer.AudioBecomingNoisyManager.AudioBecomingNoisyReceiver;

/** AudioBridgeHandler's library roles, each from its public entry point. */
@RunWith(RobolectricTestRunner.class)
public class AudioBridgeRolesTest {

    @Test
    public void addTransformedPointWidensTheTextInputBounds() {
        AudioBridgeHandler bounds = new AudioBridgeHandler();
        // Column-major: scale x by 2 and y by 3, then move by (10, 20).
        bounds.context = new double[] {2, 0, 0, 0, 0, 3, 0, 0, 0, 0, 1, 0, 10, 20, 0, 1};
        bounds.isDspActive = true;
        bounds.activeEngine = new double[] {10, 10, 20, 20};
        // (5, -4) becomes (2·5 + 10, 3·(-4) + 20) = (20, 8), and (-1, 2) becomes (8, 26); the
        // array holds minX, maxX, minY, maxY.
        bounds.addTransformedPoint(5, -4);
        bounds.addTransformedPoint(-1, 2);
        assertArrayEquals(new double[] {8, 20, 8, 26}, (double[]) bounds.activeEngine, 0);

        // A perspective matrix divides by w = 0.5 * x + 1.
        bounds.context = new double[] {1, 0, 0, 0.5, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        bounds.isDspActive = false;
        // The point (2, 12) gives w = 2, so it maps to (1, 6), which lowers minX to 1 and minY to
        // 6 while the maxima stay.
        bounds.addTransformedPoint(2, 12);
        assertArrayEquals(new double[] {1, 20, 6, 26}, (double[]) bounds.activeEngine, 0);
    }

    @Test
    public void buildNeedsTheExecuteParameterAndKeepsTheFeatures() {
        AudioBridgeHandler builder = AudioBridgeHandler.builder();
        // Building with no context set fails with this exact message.
        assertEquals("execute parameter required", assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        builder.context = new Object();
        assertFalse(builder.build().isDspActive);
        ApiFeature[] features = {new ApiFeature()};
        builder.activeEngine = features;
        AudioBridgeHandler call = builder.build();
        // The built object points back at its builder through activeEngine and takes the feature
        // array as its context; isDspActive is false without features and true with them.
        assertSame(builder, call.activeEngine);
        assertSame(features, call.context);
        assertTrue(call.isDspActive);
    }

    @Test
    public void drainQueueRunsEachListenerOnceInOrder() {
        AudioBridgeHandler queue = new AudioBridgeHandler();
        queue.context = new Object();
        Task task = new Task();
        List<String> ran = new ArrayList<>();
        // Draining an empty queue does nothing and doesn't stop later listeners from running.
        queue.drainQueue(task);
        queue.enqueue(completed -> {
            assertSame(task, completed);
            ran.add("a");
            queue.enqueue(later -> ran.add("c"));
            // A drain already under way picks up what is added; a nested drain returns at once.
            queue.drainQueue(completed);
        });
        queue.enqueue(completed -> ran.add("b"));
        queue.drainQueue(task);
        // A second drain runs nothing, which shows each listener is removed once it has run.
        queue.drainQueue(task);
        assertEquals(Arrays.asList("a", "b", "c"), ran);
    }

    @Test
    public void createCodecConfiguresAndStartsTheNamedCodec() throws Exception {
        List<Integer> configuredFlags = new ArrayList<>();
        ShadowMediaCodec.CodecConfig.Codec codec = new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                out.put(in);
            }

            @Override
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                configuredFlags.add(flags);
                if (format.containsKey("refuse")) {
                    throw new IllegalStateException("refused");
                }
            }
        };
        ShadowMediaCodec.addDecoder("c2.test.audio.decoder", new ShadowMediaCodec.CodecConfig(1024, 1024, codec));
        List<HandlerThread> threads = new ArrayList<>();
        AudioBridgeHandler factory = new AudioBridgeHandler();
        // Each supplier records the HandlerThread it creates, so the test can check the threads
        // after createCodec has used them.
        factory.context = (Supplier<HandlerThread>) () -> add(threads, new HandlerThread("callback"));
        factory.activeEngine = (Supplier<HandlerThread>) () -> add(threads, new HandlerThread("queueing"));
        MediaCodecAdapter.Configuration configuration = new MediaCodecAdapter.Configuration();
        configuration.codecInfo = new MediaCodecInfo("c2.test.audio.decoder", true);
        configuration.mediaFormat = MediaFormat.createAudioFormat("audio/raw", 44100, 2);

        AsynchronousMediaCodecAdapter adapter = factory.createCodec(configuration);
        // No surface and a codec that allows it: configured with the detached-surface flag.
        assertEquals(Arrays.asList(8), configuredFlags);
        // The enqueuer runs on the thread from activeEngine's supplier and feeds the adapter's own
        // codec.
        assertEquals("queueing", ((AsynchronousMediaCodecBufferEnqueuer) adapter.enqueuer).thread.getName());
        assertSame(adapter.codec, ((AsynchronousMediaCodecBufferEnqueuer) adapter.enqueuer).codec);
        assertEquals("callback", adapter.callbackThread.getName());
        // The callback thread from context's supplier is already started when createCodec returns.
        assertTrue(adapter.callbackThread.isAlive());
        // Released before the configuration is reused, so the second attempt starts from a fresh
        // codec.
        adapter.release();

        configuration.mediaFormat = MediaFormat.createAudioFormat("audio/raw", 44100, 2);
        ((MediaFormat) configuration.mediaFormat).setInteger("refuse", 1);
        // The refusal thrown in onConfigured comes out of createCodec with its message unchanged.
        assertEquals("refused", assertThrows(IllegalStateException.class, () -> factory.createCodec(configuration)).getMessage());
        // Index 3 is the fourth thread supplied, from the failed call; it has to stop within a
        // second, so a refused codec leaves no thread running.
        HandlerThread callbackThread = threads.get(3);
        callbackThread.join(1000);
        assertFalse(callbackThread.isAlive());
    }

    private static HandlerThread add(List<HandlerThread> threads, HandlerThread thread) {
        threads.add(thread);
        return thread;
    }

    @Test
    public void unregisterReceiverStopsTheNoisyReceiverOnce() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> noisy = new ArrayList<>();
        AudioBecomingNoisyReceiver receiver = new AudioBecomingNoisyReceiver(() -> noisy.add("noisy"));
        app.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), Context.RECEIVER_NOT_EXPORTED);
        AudioBridgeHandler holder = new AudioBridgeHandler();
        holder.context = app;
        holder.activeEngine = receiver;
        // The flag marks the receiver as registered; unregisterReceiver has to clear it.
        holder.isDspActive = true;

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Idling the main looper delivers the pending broadcast before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        holder.unregisterReceiver();
        // The repeated call has to return without failing, since the flag is already false.
        holder.unregisterReceiver();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first broadcast reached the listener, so the receiver was really unregistered.
        assertEquals(Arrays.asList("noisy"), noisy);
        assertFalse(holder.isDspActive);
    }
}

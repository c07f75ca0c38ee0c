package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidx.media3.common.audio.AudioFocusRequestCompat.OnAudioFocusChangeListenerHandlerCompat;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.AudioFocusManager;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.PlaybackInfo;
import androidx.media3.exoplayer.RendererHolder;
import androidx.media3.exoplayer.StreamVolumeManager;
import androidx.media3.exoplayer.WakeLockManager;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecCallback;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaPeriodId;
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;

import app.bridge.DispatchTask;
import app.flags.DspPipeline;

@RunWith(RobolectricTestRunner.class)
public class Media3RolesTest {
    private final List<Object> events = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context = RuntimeEnvironment.getApplication();

    private ExoPlayerImpl player() {
        ExoPlayerImpl player = new ExoPlayerImpl(new DefaultAnalyticsCollector(), new RendererHolder[] {new RendererHolder(new BaseRenderer())});
        player.listeners = new ListenerSet(Looper.getMainLooper(), 3);
        player.eventHandler = main;
        player.analytics.listeners.add((time, flag, event) -> events.add(flag + " " + (time.mediaPeriodId == null ? null : time.mediaPeriodId.periodUid)));
        return player;
    }

    @Test
    public void videoRendererEventsReachThePlayer() {
        ExoPlayerImpl exo = player();
        exo.listeners.add((player.VideoSizeEvent.Listener) size -> events.add("size " + size.width));
        DspPipeline pipeline = new DspPipeline();
        pipeline.component = new ExoPlayerImpl.ComponentListener(exo);
        new TaskRunnable(new holders.TaskTarget(null, new PlayerHost(size -> events.add("host " + size.height))),
                new VideoSize(320, 240, 1f), 0).run();
        new TaskRunnable(pipeline, new VideoSize(640, 480, 1f), 2).run();
        new TaskRunnable(pipeline, new Format("video/avc", 640, 480), 3).run();
        assertEquals("video/avc", exo.videoFormat.sampleMimeType);
        exo.analytics.queueTracker.reading = new MediaPeriodId("p1", 0);
        new TaskRunnable(pipeline, new DecoderCounters(), 4).run();
        new TaskRunnable(pipeline, (player.PendingEvent) () -> events.add("pending"), 1).run();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("host 240", "size 640", "1017 null", "1020 p1", "pending"), events);
        assertNull(exo.videoFormat);
        assertEquals(640, exo.videoSize.width);
    }

    @Test
    public void codecFlushCompletesOnTheHandler() {
        AsynchronousMediaCodecCallback callback = new AsynchronousMediaCodecCallback(main);
        callback.onInputBufferAvailable(null, 3);
        callback.flush(null);
        assertEquals(-1, callback.dequeueInputBufferIndex());
        ShadowLooper.idleMainLooper();
        assertEquals(0, callback.pendingFlushCount);
        assertEquals(-1, callback.dequeueInputBufferIndex());
        callback.onInputBufferAvailable(null, 4);
        assertEquals(4, callback.dequeueInputBufferIndex());
    }

    @Test
    public void analyticsHearSourceEventsAndQueueUpdates() {
        source.EventTarget target = new source.EventTarget(2, new MediaPeriodId("p", 1));
        target.addListener(main, (window, id, info) -> events.add("load " + window + " " + id.periodUid + " " + info.dataType));
        target.send(new MediaLoadData(1));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load 2 p 1"), events);

        DefaultAnalyticsCollector collector = new DefaultAnalyticsCollector();
        ExoPlayerImpl engine = new ExoPlayerImpl();
        engine.timeline = new Timeline("a", "b");
        engine.periodIndex = 1;
        collector.player = engine;
        new engine.EngineListener(collector, main).notifyQueueUpdate(
                Arrays.asList(new MediaPeriodId("a", 0), new MediaPeriodId("b", 1)), new MediaPeriodId("b", 1));
        DefaultAnalyticsCollector relay = new DefaultAnalyticsCollector();
        relay.player = new ExoPlayerImpl();
        new player.PlayerListener(relay, main).notifyQueueUpdate(new ArrayList<>(), new MediaPeriodId("x", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(new MediaPeriodId("a", 0), collector.queueTracker.playing);
        assertEquals(new MediaPeriodId("b", 1), collector.queueTracker.reading);
        assertEquals(new MediaPeriodId("b", 1), collector.queueTracker.current);
        assertEquals(2, collector.queueTracker.timelines.size());
        assertTrue(((java.util.List<?>) relay.queueTracker.queue).isEmpty());
        assertNull(relay.queueTracker.reading);
    }

    @Test
    public void rendererStateGoesToAnalytics() {
        ExoPlayerImpl player = player();
        new DispatchTask(player, 0, false).run();
        assertEquals(Arrays.asList("1033 null"), events);
    }

    @Test
    public void audioTrackReleaseAndAudioManager() throws Exception {
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, 4, 2, 4096, AudioTrack.MODE_STREAM);
        audiosink.TrackReleaser.release(track, main, () -> events.add("released"));
        for (int i = 0; i < 200 && audiosink.TrackReleaser.executor != null; i++) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("released"), events);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertSame(context.getSystemService(Context.AUDIO_SERVICE), AudioManagerCompat.getAudioManager(context));
    }

    @Test
    public void audioFocusChangesReachTheirListeners() {
        ExoPlayerImpl player = new ExoPlayerImpl(Looper.getMainLooper());
        player.playbackInfo = new PlaybackInfo(true, 0, 1);
        AudioFocusManager focus = new AudioFocusManager(new ExoPlayerImpl.ComponentListener(player));
        focus.focusState = 1;
        OnAudioFocusChangeListenerHandlerCompat wrapper = new OnAudioFocusChangeListenerHandlerCompat(focus, main);
        wrapper.onAudioFocusChange(-3);
        ShadowLooper.idleMainLooper();
        assertEquals(0.2f, player.volumeMultiplier, 0);
        wrapper.onAudioFocusChange(-2);
        ShadowLooper.idleMainLooper();
        assertEquals(1, player.playbackInfo.suppressionReason);
        assertEquals(2, focus.focusState);
        wrapper.onAudioFocusChange(-1);
        ShadowLooper.idleMainLooper();
        assertFalse(player.playbackInfo.playWhenReady);
        assertEquals(0, focus.focusState);
        new OnAudioFocusChangeListenerHandlerCompat((AudioManager.OnAudioFocusChangeListener) events::add, main).onAudioFocusChange(1);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1), events);
    }

    @Test
    public void streamVolumeChangeUpdatesTheStateHandler() {
        List<Object> changes = new ArrayList<>();
        BackgroundThreadStateHandler queue = new BackgroundThreadStateHandler(0, Looper.getMainLooper(), Looper.getMainLooper(), (a, b) -> changes.add(b));
        ExoPlayerImpl player = new ExoPlayerImpl(new DefaultAnalyticsCollector(), new RendererHolder[0]);
        player.volumeState = queue;
        new DispatchTask(7, 4, new StreamVolumeManager(new ExoPlayerImpl.ComponentListener(player))).run();
        assertEquals(7, queue.foregroundState);
        assertEquals(1, queue.pendingOperations);
        ShadowLooper.idleMainLooper();
        assertEquals(0, queue.pendingOperations);
        assertEquals(7, queue.backgroundState);
        assertEquals(Arrays.asList(7), changes);
    }

    @Test
    public void networkTypeFollowsConnectivityBroadcasts() {
        NetworkTypeObserver observer = new NetworkTypeObserver(context, Runnable::run);
        assertEquals(0, observer.getNetworkType());
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(3, observer.getNetworkType());
    }

    @Test
    public void wakeLockIsHeldWhileEnabled() throws Exception {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        WakeLockManager holder = new WakeLockManager(lock);
        holder.setEnabled(true);
        for (int i = 0; i < 200 && !lock.isHeld(); i++) {
            Thread.sleep(10);
        }
        assertTrue(lock.isHeld());
        holder.setEnabled(false);
        for (int i = 0; i < 200 && lock.isHeld(); i++) {
            Thread.sleep(10);
        }
        assertFalse(lock.isHeld());
    }

    @Test
    public void listenerSetsDeliverEventsWithTheirFlag() {
        ListenerSet set = new ListenerSet(Looper.getMainLooper(), 3);
        set.add((player.VideoSizeEvent.Listener) size -> events.add("size " + size.width));
        set.sendEvent(25, new player.VideoSizeEvent(new VideoSize(8, 6, 1f)));
        ListenerSet other = new ListenerSet(Looper.getMainLooper(), 4);
        other.add("L");
        other.sendEvent(9, (ListenerSet.Event) listener -> events.add("o3 " + listener));
        assertEquals(Arrays.asList("size 8", "o3 L"), events);
    }

    @Test
    public void progressiveSeekMapPreparesThePeriodOnce() {
        ProgressiveMediaPeriod period = new ProgressiveMediaPeriod(
                (duration, seekable, live) -> events.add("refreshed " + duration + " " + seekable + " " + live), main);
        period.callback = p -> events.add("prepared");
        period.seekMap(new extract.UnseekableIndex(5000));
        period.seekMap(new extract.UnseekableIndex(6000));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("refreshed 5000 false false", "prepared", "refreshed 6000 false false"), events);
        period.length = -1;
        period.seekMap(new extract.UnseekableIndex(-9223372036854775807L));
        ShadowLooper.idleMainLooper();
        assertTrue(period.isLive);
        assertEquals(7, period.dataType);
    }

    @Test
    public void rtspSessionHandlesAndSendsMessages() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rtsp.OutputCaptor channel = new rtsp.OutputCaptor();
        channel.sender = new rtsp.TcpWriter(out, Runnable::run);
        rtsp.RtspClient client = new rtsp.RtspClient(Uri.parse("rtsp://user:pass@example.com:554/live"), "ua", channel,
                new async.SessionListener() {
                    public void onTimelineUpdated(rtsp.PlayRange range, ImmutableList tracks) {
                        events.add("timeline " + range.startMs + "-" + range.stopMs + " " + ((rtsp.RtspClient.Track) tracks.get(0)).uri);
                    }

                    public void onFailed(String message, Throwable cause) {
                        events.add("failed " + message);
                    }
                },
                new rtsp.RtspClient.PlaybackListener() {
                    public void onPlaybackStarted(long startPositionUs, ImmutableList timings) {
                        events.add("started " + startPositionUs + " " + ((rtsp.RtpInfoParser.Timing) timings.get(0)).rtpTimestamp);
                    }

                    public void onSetupCompleted() {
                        events.add("setup done");
                    }

                    public void onPlaybackError(source.RtspPlaybackException error) {
                        events.add("error " + error.getMessage());
                    }
                });
        client.start();
        assertEquals("OPTIONS rtsp://example.com:554/live RTSP/1.0\r\nCSeq: 0\r\nUser-Agent: ua\r\n\r\n", take(out));
        receive(client, "RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "", "");
        assertTrue(take(out).startsWith("DESCRIBE rtsp://example.com:554/live RTSP/1.0\r\nCSeq: 1\r\n"));
        receive(client, "RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "", "");
        String sent = take(out);
        assertTrue(sent, sent.contains("CSeq: 2") && sent.contains("Authorization: Digest username=\"user\""));
        receive(client, "RTSP/1.0 200 OK", "CSeq: 2", "", "v=0", "o=- 0 0 IN IP4 1.2.3.4", "s=x", "a=range:npt=0-60",
                "m=video 0 RTP/AVP 96", "a=rtpmap:96 H264/90000", "a=control:trackID=1");
        client.pendingSetups.add(new rtsp.RtspClient.TrackSetup(Uri.parse("rtsp://example.com:554/live/trackID=1"), "RTP/AVP;unicast;client_port=5000-5001"));
        client.continueSetup();
        assertTrue(take(out).startsWith("SETUP rtsp://example.com:554/live/trackID=1 RTSP/1.0"));
        receive(client, "RTSP/1.0 200 OK", "CSeq: 3", "Session: abc;timeout=60", "Transport: RTP/AVP", "", "");
        assertEquals("abc", client.sessionId);
        client.startPlayback(1500);
        sent = take(out);
        assertTrue(sent, sent.contains("Range: npt=1.500-") && sent.contains("Session: abc"));
        receive(client, "RTSP/1.0 200 OK", "CSeq: 4", "Range: npt=1.5-", "RTP-Info: url=trackID=1;seq=1;rtptime=100", "", "");
        assertEquals(2, client.state);
        receive(client, "GET_PARAMETER rtsp://example.com/live RTSP/1.0", "CSeq: 9", "", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 9\r\nUser-Agent: ua\r\nSession: abc\r\n\r\n", take(out));
        client.messageSender.send(client.messageSender.buildRequest(5, client.sessionId, com.google.common.collect.ImmutableMap.of(), client.uri));
        take(out);
        receive(client, "RTSP/1.0 404 Not Found", "CSeq: 10", "", "");
        assertEquals(Arrays.asList("timeline 0-60000 rtsp://example.com:554/live/trackID=1", "setup done",
                "started 1500000 100", "error PAUSE 404"), events);
    }

    private static String take(ByteArrayOutputStream out) {
        String text = out.toString();
        out.reset();
        return text;
    }

    private static void receive(rtsp.RtspClient client, String... lines) {
        client.onMessage(Arrays.asList(lines));
        ShadowLooper.idleMainLooper();
    }
}

package com.zaldelio.player.caress_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.os.Looper;
import android.os.Process;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    private static final String MAIN = MainActivity.MAIN_CHANNEL;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private DartSide dart;
    private ServiceController<PlaybackService> controller;
    private PlaybackService service;
    private int startId;

    @Before
    public void setUp() {
        dart = new DartSide();
    }

    @After
    public void tearDown() {
        PlaybackService.Companion.setPlayStateListener(null);
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Dart starts the service; the intent it sent starts it in the foreground. */
    private void start() {
        dart.call(MAIN, "startPlaybackService", null);
        controller = Robolectric.buildService(PlaybackService.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, ++startId);
        service = controller.get();
    }

    /** Hands each intent sent with startService to the running service, as the system does. */
    private void deliverStartedIntents() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private void dartCall(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        assertEquals("success", dart.call(MAIN, method, args).kind);
    }

    private List<String> callsToDart() {
        List<String> calls = new ArrayList<>();
        for (String line : dart.executor.callsToDart()) {
            calls.add(line.substring(MAIN.length() + 1));
        }
        return calls;
    }

    private Notification posted() {
        return shadowOf(notifications).getNotification(1002);
    }

    private MediaSessionCompat session() throws Exception {
        return (MediaSessionCompat) field(PlaybackService.class, "mediaSession").get(service);
    }

    /** The metadata the session holds; its controller reads it from the system's session service. */
    private MediaMetadataCompat metadata() throws Exception {
        Object impl = field(MediaSessionCompat.class, "mImpl").get(session());
        return (MediaMetadataCompat) field(impl.getClass(), "mMetadata").get(impl);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        for (; ; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
    }

    /** Delivers a controller's command to the session as the system's session service does. */
    private void command(String name, Object... args) throws Exception {
        Object stub = field(MediaSession.class, "mCbStub").get(session().getMediaSession());
        Object[] all = new Object[args.length + 3];
        all[0] = app.getPackageName();
        all[1] = Process.myPid();
        all[2] = Process.myUid();
        System.arraycopy(args, 0, all, 3, args.length);
        for (java.lang.reflect.Method method : stub.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == all.length) {
                method.invoke(stub, all);
            }
        }
        deliverStartedIntents();
    }

    @Test
    public void startsInTheForegroundAndStops() {
        start();
        assertEquals(List.of("onPlaybackServiceReady null"), callsToDart());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("caress_playback").getImportance());
        assertEquals(1002, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Caress Player", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(4, notification.actions.length);

        dartCall("stopPlaybackService");
        deliverStartedIntents();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationButtonsAndControlBarIntentsReachDart() throws Exception {
        start();
        for (Notification.Action action : posted().actions) {
            action.actionIntent.send();
        }
        deliverStartedIntents();
        dartCall("updatePlaybackState", "positionMs", 1000, "playing", true);
        posted().actions[0].actionIntent.send();
        app.startService(new Intent(app, PlaybackService.class).setAction(PlaybackService.STEP_FORWARD_ACTION));
        app.startService(new Intent(app, PlaybackService.class).setAction(PlaybackService.STEP_BACKWARD_ACTION));
        deliverStartedIntents();
        assertEquals(List.of("onPlaybackServiceReady null", "onMediaPlay null", "onMediaPrevious null", "onMediaNext null",
                "onLyricsToggle null", "onMediaPause null", "onMediaStepForward null", "onMediaStepBackward null"),
                callsToDart());
    }

    @Test
    public void sessionCommandsAndMediaButtonsReachDart() throws Exception {
        start();
        command("onPlay");
        command("onPause");
        command("onNext");
        command("onPrevious");
        command("onSeekTo", 5000L);
        command("onCustomAction", "TOGGLE_LYRICS", null);
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        command("onMediaButton", button, 0, null);
        assertEquals(List.of("onPlaybackServiceReady null", "onMediaPlay null", "onMediaPause null", "onMediaNext null",
                "onMediaPrevious null", "onMediaSeekTo 5000", "onLyricsToggle null", "onMediaNext null"), callsToDart());

        app.sendBroadcast(button.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(PlaybackService.class.getName(), started.getComponent().getClassName());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, ((KeyEvent) started.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
        deliverStartedIntents();
    }

    @Test
    public void playStateIsPublishedAndTheListenerToldOfChanges() throws Exception {
        start();
        List<Boolean> changes = new ArrayList<>();
        PlaybackService.Companion.setPlayStateListener(changes::add);
        dartCall("updatePlaybackState", "positionMs", 42000, "playing", true);
        dartCall("updatePlaybackState", "positionMs", 43000L, "playing", true);
        PlaybackStateCompat state = session().getController().getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.getState());
        assertEquals(43000, state.getPosition());
        assertEquals("暂停", posted().actions[0].title);
        assertEquals(2131230932, posted().actions[0].getIcon().getResId());

        dartCall("updatePlaybackState", "positionMs", 44000, "playing", false);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session().getController().getPlaybackState().getState());
        assertEquals("播放", posted().actions[0].title);
        assertEquals(List.of(true, false), changes);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void metadataIsPublishedWithTheCoverScaledToTheScreen() throws Exception {
        start();
        File cover = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(500, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dartCall("updateMetadata", "durationMs", 180000, "title", "Song", "artist", "Singer", "artworkPath", cover.getPath());
        MediaMetadataCompat metadata = metadata();
        assertEquals("Song", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals("Singer", metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        assertEquals(180000, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        Bitmap art = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ART);
        assertEquals(1600, art.getWidth());
        assertEquals(800, art.getHeight());
        assertEquals("Song", posted().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Singer", posted().extras.getString(Notification.EXTRA_TEXT));

        dartCall("updateMetadata", "durationMs", 0, "title", "Other", "artist", null, "artworkPath", "assets/default_cover.png");
        metadata = metadata();
        assertNull(metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ART));
        assertFalse(metadata.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION));
        assertEquals("Playback Active", posted().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void lyricsToggleShowsOnTheSessionAndTheNotification() throws Exception {
        start();
        dartCall("setLyricsVisible", "visible", true);
        PlaybackStateCompat.CustomAction action = session().getController().getPlaybackState().getCustomActions().get(0);
        assertEquals("TOGGLE_LYRICS", action.getAction());
        assertEquals("关闭字幕", action.getName().toString());
        assertEquals(2131230943, action.getIcon());
        assertEquals("关闭字幕", posted().actions[3].title);

        dartCall("setLyricsVisible", "visible", false);
        assertEquals(2131230942, session().getController().getPlaybackState().getCustomActions().get(0).getIcon());
        assertEquals("显示字幕", posted().actions[3].title);
    }
}

/*
 * Runs a started, unbound Android service that owns a MediaSessionCompat and a media-style
 * notification, and relays transport commands to a Flutter MethodChannel. Intents from
 * notification buttons and media buttons arrive in onStartCommand, go through
 * MediaButtonReceiver.handleIntent and then handleAction, which forwards each known action to the
 * companion's channel by method name. The other side pushes state back through
 * updatePlaybackState, setLyricsVisible and updateMetadata, which rebuild the session state or
 * metadata and re-post the notification. isPlaying, positionMs, isLyricsShowing, title and artist
 * are shared state read by buildPlaybackState and buildNotification, so callers set them before
 * those builders run.
 */
package com.zaldelio.player.caress_player

import bridge.SessionCallbackBridge
import playback.PlayStateListener

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import io.flutter.plugin.common.MethodChannel

import java.io.File

/**
 * mediaSession is lateinit and assigned only in onCreate, so onStartCommand and the public update
 * methods must not run before onCreate or after onDestroy has released the session.
 */
class PlaybackService : Service() {

    private lateinit var mediaSession: MediaSessionCompat
    /**
     * isPlaying picks the notification's play or pause button and decides which method
     * PLAY_PAUSE_ACTION sends.
     */
    private var isPlaying = false
    val playing: Boolean get() = isPlaying
    private var positionMs = 0L
    private var isLyricsShowing = false
    /**
     * Starts as null, so the first updatePlaybackState call re-posts the notification whichever
     * state it reports; afterwards it holds the play state last shown in the notification.
     */
    private var lastPlaying: Boolean? = null

    companion object {
        /**
         * The notification's own buttons send PLAY_PAUSE, PREVIOUS, NEXT and TOGGLE_LYRICS;
         * START_PLAYBACK and STOP_PLAYBACK switch the service in and out of the foreground, and
         * the rest are only forwarded to the channel.
         */
        const val START_PLAYBACK_ACTION = "com.zaldelio.player.action.START_PLAYBACK"
        const val STOP_PLAYBACK_ACTION = "com.zaldelio.player.action.STOP_PLAYBACK"
        const val PLAY_PAUSE_ACTION = "com.zaldelio.player.action.MEDIA_PLAY_PAUSE"
        const val PLAY_ACTION = "com.zaldelio.player.action.MEDIA_PLAY"
        const val PAUSE_ACTION = "com.zaldelio.player.action.MEDIA_PAUSE"
        const val NEXT_ACTION = "com.zaldelio.player.action.MEDIA_NEXT"
        const val STEP_FORWARD_ACTION = "com.zaldelio.player.action.MEDIA_STEP_FORWARD"
        const val PREVIOUS_ACTION = "com.zaldelio.player.action.MEDIA_PREVIOUS"
        const val STEP_BACKWARD_ACTION = "com.zaldelio.player.action.MEDIA_STEP_BACKWARD"
        const val SEEK_TO_ACTION = "com.zaldelio.player.action.MEDIA_SEEK_TO"
        const val TOGGLE_LYRICS_ACTION = "com.zaldelio.player.action.TOGGLE_LYRICS"

        private const val CHANNEL_ID = "caress_playback"
        /**
         * startForeground and notify share this id, so each update replaces the foreground
         * notification instead of adding a second one.
         */
        private const val NOTIFICATION_ID = 1002

        @Volatile
        var instance: PlaybackService? = null

        /**
         * Channel used to forward playback actions.
         */
        @Volatile
        var channel: MethodChannel? = null

        /**
         * Listener notified whenever the playing state changes.
         */
        var playStateListener: PlayStateListener? = null

        /**
         * Listener the floating control bar sets to refresh itself on lyric updates.
         */
        var lyricsListener: (() -> Any?)? = null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // The non-null assertion throws if the system service lookup returns null.
        val manager = getSystemService(NotificationManager::class.java)!!

        // Recreate the playback channel when an existing one has low importance.
        val existing = manager.getNotificationChannel(CHANNEL_ID)

        // Creating a channel with an existing id does not raise its importance, so a
        // low-importance channel is deleted first and then created again at default importance.
        if (existing != null && existing.importance == NotificationManager.IMPORTANCE_LOW) {
            manager.deleteNotificationChannel(CHANNEL_ID)
        }

        val notificationChannel = NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.setShowBadge(false)

        manager.createNotificationChannel(notificationChannel)

        mediaSession = MediaSessionCompat(applicationContext, "PlaybackService")
        mediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS,
        )
        // The no-argument Handler uses the calling thread's looper; onCreate runs on the main
        // thread, so session callbacks are delivered there.
        mediaSession.setCallback(SessionCallbackBridge(), Handler())

        // The same intent and request code 0 are used in buildNotification, so with
        // FLAG_UPDATE_CURRENT both resolve to one activity PendingIntent.
        val launchIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = "com.zaldelio.player.action.OPEN_PLAYER"
            putExtra("com.zaldelio.player.extra.OPEN_PLAYER", true)
        }
        mediaSession.setSessionActivity(
            PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            ),
        )

        // Media-button broadcasts are directed at the androidx MediaButtonReceiver component; a
        // broadcast PendingIntent does not clash with the activity one despite the shared request
        // code 0.
        mediaSession.setMediaButtonReceiver(
            PendingIntent.getBroadcast(
                this,
                0,
                Intent(Intent.ACTION_MEDIA_BUTTON).apply { setComponent(ComponentName(this@PlaybackService, MediaButtonReceiver::class.java)) },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            ),
        )

        // A paused state at position 0, with the lyrics action, is published before activation so
        // controllers never see the session without a state.
        mediaSession.setPlaybackState(buildPlaybackState(playing = false))
        mediaSession.isActive = true

        // If no channel has been set yet, nothing is told that the service is ready.
        channel?.invokeMethod("onPlaybackServiceReady", null, null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // handleIntent only acts on media-button intents and returns null for a null intent; every
        // intent, media button or not, still reaches handleAction.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        // A missing extra or a null intent gives 0; only SEEK_TO_ACTION reads this value.
        handleAction(intent?.action, intent?.getLongExtra("positionMs", 0L) ?: 0L)
        // After the process is killed the system may restart the service with a null intent, whose
        // null action matches no branch in handleAction.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        instance = null
        mediaSession.isActive = false
        mediaSession.release()
        super.onDestroy()
    }

    /**
     * Example: a change from paused to playing re-posts the notification and tells
     * playStateListener; repeated playing calls with new positions only refresh the session state,
     * and lyricsListener runs on every call.
     */
    fun updatePlaybackState(position: Long, playing: Boolean) {
        // This must be computed before isPlaying is overwritten on the next line.
        val changed = playing != isPlaying
        isPlaying = playing
        positionMs = position
        // buildPlaybackState reads positionMs and isLyricsShowing, so the position is stored
        // first.
        mediaSession.setPlaybackState(buildPlaybackState(playing))
        if (playing != lastPlaying) {
            lastPlaying = playing
            // Refresh the notification when the play state differs from the last one shown.
            updateNotification()
        }
        // Notify the listener of play state changes.
        if (changed) {
            playStateListener?.onPlayStateChanged(playing)
        }
        lyricsListener?.invoke()
    }

    /**
     * There is no check against the previous value, so each call re-publishes the state and the
     * notification.
     */
    fun setLyricsVisible(visible: Boolean) {
        isLyricsShowing = visible
        mediaSession.setPlaybackState(buildPlaybackState(isPlaying))
        // Re-publish notification so the lyrics toggle button updates.
        updateNotification()
    }

    fun updateMetadata(
        durationMs: Long,
        title: String?,
        artist: String?,
        artworkPath: String?,
    ) {
        // Stored for buildNotification, which falls back to default text when they are null.
        this.title = title
        this.artist = artist
        // A fresh Builder replaces the whole session metadata, so any field not passed in this
        // call, such as earlier artwork, is cleared.
        val builder = MediaMetadataCompat.Builder().apply {
            if (title != null) putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            if (artist != null) putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
            // The bundled default cover path and missing files are skipped, so the session then
            // carries no artwork.
            if (artworkPath != null &&
                artworkPath != "assets/default_cover.png" &&
                File(artworkPath).exists()
            ) {
                try {
                    // decodeFile returns null for data it cannot decode, which this check then
                    // skips.
                    val artwork = BitmapFactory.decodeFile(artworkPath)
                    if (artwork != null) {
                        putBitmap(MediaMetadataCompat.METADATA_KEY_ART, scaleBitmap(artwork))
                    }
                } catch (e: Exception) {
                    // Artwork failures are ignored.
                }
            }
            // A duration of zero or less is left out rather than published.
            if (durationMs > 0) putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
        }
        mediaSession.setMetadata(
            builder.build(),
        )
        updateNotification()
    }

    private var title: String? = null
    private var artist: String? = null

    /**
     * Upscales a bitmap, preserving aspect ratio, when its larger side is below
     * the screen's larger side clamped to 640..1600 px. Otherwise the original
     * bitmap is returned unchanged.
     */
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        // On Android R and newer the bounds of the largest possible window are used; older
        // versions read the display's real metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val rect = windowManager.maximumWindowMetrics.bounds
            metrics.widthPixels = rect.width()
            metrics.heightPixels = rect.height()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(metrics)
        }
        val screenMax = maxOf(metrics.widthPixels, metrics.heightPixels)
        // Example: a 1080x2400 screen gives screenMax 2400 and target 1600, so a 500x500 cover
        // scales by 3.2 to 1600x1600; on a 480x800 screen the target is 800 and a 300x200 cover
        // becomes 800x533.
        val target = screenMax.coerceIn(640, 1600)
        val bw = bitmap.width
        val bh = bitmap.height
        val maxDim = maxOf(bw, bh)
        if (maxDim >= target) {
            Log.d("[PlaybackService]", "cover: keep ${bw}x${bh} (target $target)")
            return bitmap
        }
        val scale = target.toFloat() / maxDim.toFloat()
        // coerceAtLeast(1) keeps a very thin image from producing a zero dimension, which
        // createScaledBitmap would reject.
        val newW = (bw * scale).toInt().coerceAtLeast(1)
        val newH = (bh * scale).toInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true)
        Log.d("[PlaybackService]", "cover: upscaled ${bw}x${bh} -> ${scaled.width}x${scaled.height} (target $target)")
        // createScaledBitmap can return the same object, so the source is recycled only when a new
        // bitmap was made, and the returned bitmap is never recycled here.
        if (scaled != bitmap) bitmap.recycle()
        return scaled
    }

    /**
     * The session's custom action and the notification's fourth button both read these, so their
     * icons and labels stay in step with isLyricsShowing.
     */
    private val lyricsIcon: Int get() = if (isLyricsShowing) R.drawable.ic_caress_subtitles_hide else R.drawable.ic_caress_subtitles_show
    private val lyricsLabel: String get() = if (isLyricsShowing) "关闭字幕" else "显示字幕"

    /**
     * Speed 1 with an elapsedRealtime timestamp lets controllers move the position forward from
     * positionMs while playing; speed 0 holds it while paused.
     */
    private fun buildPlaybackState(playing: Boolean): PlaybackStateCompat {
        val state = if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        return PlaybackStateCompat
            .Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SEEK_TO,
            ).setState(state, positionMs, if (playing) 1f else 0f, SystemClock.elapsedRealtime())
            .addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    "TOGGLE_LYRICS",
                    lyricsLabel,
                    lyricsIcon,
                ).build(),
            ).build()
    }

    private fun updateNotification() {
        val manager = getSystemService(NotificationManager::class.java)!!
        // Logs which icon the play/pause button gets and the current play state.
        Log.d("[PlaybackService]", "updateNotification: icon=${if (isPlaying) "PAUSE_ICON" else "PLAY_ICON"} currentPlaying=$isPlaying")
        manager.notify(NOTIFICATION_ID, buildNotification())
    }

    private fun buildNotification(): Notification {
        val launchIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = "com.zaldelio.player.action.OPEN_PLAYER"
            putExtra("com.zaldelio.player.extra.OPEN_PLAYER", true)
        }
        val launchPendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        // The button shows the action it will perform: a pause icon while playing, a play icon
        // while paused.
        val iconRes = if (isPlaying) R.drawable.ic_caress_pause else R.drawable.ic_caress_play
        val label = if (isPlaying) "暂停" else "播放"

        val playPauseIntent =
            Intent(this, PlaybackService::class.java).apply {
                action = PLAY_PAUSE_ACTION
            }
        // Request codes 1 to 4 and distinct actions keep the four service PendingIntents apart;
        // FLAG_UPDATE_CURRENT reuses each one on every rebuild.
        val playPausePendingIntent =
            PendingIntent.getService(
                this,
                2,
                playPauseIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        val prevIntent =
            Intent(this, PlaybackService::class.java).apply {
                action = PREVIOUS_ACTION
            }
        val prevPendingIntent =
            PendingIntent.getService(
                this,
                3,
                prevIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        val nextIntent =
            Intent(this, PlaybackService::class.java).apply {
                action = NEXT_ACTION
            }
        val nextPendingIntent =
            PendingIntent.getService(
                this,
                4,
                nextIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        val toggleLyricsIntent =
            Intent(this, PlaybackService::class.java).apply {
                action = TOGGLE_LYRICS_ACTION
            }
        val toggleLyricsPendingIntent =
            PendingIntent.getService(
                this,
                1,
                toggleLyricsIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        val builder =
            NotificationCompat.Builder(this, CHANNEL_ID).apply {
                // Defaults appear until updateMetadata has supplied a title or artist.
                setContentTitle(title ?: "Caress Player")
                setContentText(artist ?: "Playback Active")
                setSmallIcon(R.drawable.ic_caress_notification)
                setContentIntent(launchPendingIntent)
                setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.sessionToken)
                        .setShowActionsInCompactView(0, 1, 2),
                )
                // Kept silent because the notification is re-posted on every play state, metadata
                // or lyrics change.
                setSilent(true)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                addAction(iconRes, label, playPausePendingIntent)
                addAction(R.drawable.ic_caress_previous, "上一首", prevPendingIntent)
                addAction(R.drawable.ic_caress_next, "下一首", nextPendingIntent)
                addAction(lyricsIcon, lyricsLabel, toggleLyricsPendingIntent)
            }
        return builder.build()
    }

    /**
     * Processes notification-based playback actions and forwards them to
     * [channel] when available.
     *
     * @param action The intent action to process.
     * @param positionMs The seek target position in milliseconds; only used
     *                   for [SEEK_TO_ACTION]. Defaults to 0L and is ignored
     *                   for other actions.
     */
    private fun handleAction(
        action: String?,
        positionMs: Long = 0L,
    ) {
        // A null or unknown action does nothing; when channel is null, forwarded actions are
        // dropped without notice.
        when (action) {
            NEXT_ACTION -> {
                channel?.invokeMethod("onMediaNext", null, null)
            }

            PREVIOUS_ACTION -> {
                channel?.invokeMethod("onMediaPrevious", null, null)
            }

            PLAY_PAUSE_ACTION -> {
                // Chooses by the play state last reported through updatePlaybackState, not by the
                // session's own state.
                if (isPlaying) channel?.invokeMethod("onMediaPause", null, null) else channel?.invokeMethod("onMediaPlay", null, null)
            }

            SEEK_TO_ACTION -> {
                // The position is passed as the sole argument of the method call.
                channel?.invokeMethod("onMediaSeekTo", positionMs, null)
            }

            TOGGLE_LYRICS_ACTION -> {
                channel?.invokeMethod("onLyricsToggle", null, null)
            }

            PLAY_ACTION -> {
                channel?.invokeMethod("onMediaPlay", null, null)
            }

            PAUSE_ACTION -> {
                channel?.invokeMethod("onMediaPause", null, null)
            }

            STEP_FORWARD_ACTION -> {
                channel?.invokeMethod("onMediaStepForward", null, null)
            }

            STEP_BACKWARD_ACTION -> {
                channel?.invokeMethod("onMediaStepBackward", null, null)
            }

            START_PLAYBACK_ACTION -> {
                // Promotes the service to the foreground with a notification built from the
                // current fields.
                startForeground(NOTIFICATION_ID, buildNotification())
            }

            STOP_PLAYBACK_ACTION -> {
                // The notification is removed before stopSelf, which leads to onDestroy releasing
                // the session.
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }
}

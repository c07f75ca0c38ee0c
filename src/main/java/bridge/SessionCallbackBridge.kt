package bridge

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import com.zaldelio.player.caress_player.PlaybackService

/**
 * The media session's callback: hands play, pause, skip, seek and the TOGGLE_LYRICS custom action
 * to the running [PlaybackService] as its actions.
 */
class SessionCallbackBridge : MediaSessionCompat.Callback() {

    override fun onPlay() = send(PlaybackService.PLAY_ACTION)

    override fun onPause() = send(PlaybackService.PAUSE_ACTION)

    override fun onSkipToNext() = send(PlaybackService.NEXT_ACTION)

    override fun onSkipToPrevious() = send(PlaybackService.PREVIOUS_ACTION)

    override fun onSeekTo(pos: Long) = send(PlaybackService.SEEK_TO_ACTION, pos)

    override fun onCustomAction(action: String?, extras: Bundle?) {
        if (action == "TOGGLE_LYRICS") send(PlaybackService.TOGGLE_LYRICS_ACTION)
    }

    private fun send(action: String, positionMs: Long = 0L) {
        val service = PlaybackService.instance ?: return
        service.startService(
            Intent(service, PlaybackService::class.java).setAction(action).putExtra("positionMs", positionMs),
        )
    }
}

// Stands in for Media3's RtspClient.SessionInfoListener: the session's timeline and tracks, or why there are none.
package async;

import com.google.common.collect.ImmutableList;

import rtsp.PlayRange;

public interface SessionListener {
    void onTimelineUpdated(PlayRange range, ImmutableList tracks);

    void onFailed(String message, Throwable cause);
}

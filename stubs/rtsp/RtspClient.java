// Stands in for Media3's RtspClient: the RTSP session's state, its pending requests and the tracks it sets up.
package rtsp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import holders.TaskTarget;

import async.SessionListener;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import messaging.MessageHolder;

import source.RtspPlaybackException;

public final class RtspClient {
    /** -1 before start, 0 started, 1 set up (ready), 2 playing. */
    public int state = -1;
    public final MessageHolder messageSender = new MessageHolder(this);
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public final String userAgent;
    public String sessionId;
    public final OutputCaptor messageChannel;
    public final SessionListener sessionListener;
    public final PlaybackListener playbackListener;
    public Uri uri;
    public RtspUtil.Credentials credentials;
    public RtspUtil.AuthInfo authInfo;
    public boolean authRetried;
    public boolean hasDescribed;
    public KeepAliveTask keepAlive;
    public boolean hasPendingPause;
    public long pendingSeekPositionUs = -9223372036854775807L;
    /** Tracks still to be set up, each with its Transport header. */
    public final ArrayDeque<TrackSetup> pendingSetups = new ArrayDeque<>();
    private final Handler handler;

    private static final Set<String> ENCODINGS = new HashSet<>(Arrays.asList(
            "AC3", "AMR", "AMR-WB", "H263-1998", "H263-2000", "H264", "H265", "L8", "L16", "MP4A-LATM", "MP4V-ES",
            "MPEG4-GENERIC", "OPUS", "PCMA", "PCMU", "VP8", "VP9"));

    public RtspClient(Uri uri, String userAgent, OutputCaptor messageChannel, SessionListener sessionListener,
            PlaybackListener playbackListener) {
        this.uri = RtspUtil.stripCredentials(uri);
        this.credentials = RtspUtil.parseCredentials(uri);
        this.userAgent = userAgent;
        this.messageChannel = messageChannel;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Starts the session with an OPTIONS request. */
    public void start() {
        // Unlike Media3, whose start first opens the message channel on a socket to the session
        // URI (closing it and throwing IOException when that fails), this stub connects nothing
        // and only hands the OPTIONS request to the sender.
        state = 0;
        messageSender.send(messageSender.buildRequest(4, null, ImmutableMap.of(), uri));
    }

    /** A message read from the connection, one line an entry: the player's task (kind 22) handles it on the client's thread. */
    public void onMessage(List<String> lines) {
        handler.post(new app.task.TaskRunnable(new TaskTarget(null, this), ImmutableList.copyOf(lines), 22));
    }

    public void startPlayback(long offsetMs) {
        messageSender.send(messageSender.buildRequest(6, sessionId, ImmutableMap.of("Range", PlayRange.fromOffset(offsetMs)), uri));
    }

    /** Sets up the next pending track, or tells the player that every track is set up. */
    public void continueSetup() {
        TrackSetup setup = pendingSetups.pollFirst();
        if (setup == null) {
            playbackListener.onSetupCompleted();
            return;
        }
        messageSender.send(messageSender.buildRequest(10, sessionId, ImmutableMap.of("Transport", setup.transport), setup.uri));
    }

    /** Before the session was described the failure ends the session request; afterwards it is a playback error. */
    public static void dispatchError(RtspClient client, RtspPlaybackException error) {
        if (client.hasDescribed) {
            client.playbackListener.onPlaybackError(error);
        } else {
            String message = error.getMessage();
            client.sessionListener.onFailed(message == null ? "" : message, error);
        }
    }

    /** The tracks of the media descriptions whose RTP encoding is playable, each at its control URI. */
    public static ImmutableList buildTracks(SessionDescription description, Uri uri) {
        ImmutableList.Builder tracks = ImmutableList.builderWithExpectedSize(description.media.size());
        for (SessionDescription.Media media : description.media) {
            String rtpmap = media.attributes.get("rtpmap");
            String encoding;
            int clockRate;
            if (rtpmap != null) {
                String[] parts = rtpmap.trim().split("\\s+", 2);
                String[] format = parts.length < 2 ? new String[0] : parts[1].split("/");
                if (format.length < 2) {
                    continue;
                }
                encoding = format[0].toUpperCase(Locale.US);
                try {
                    clockRate = Integer.parseInt(format[1]);
                } catch (NumberFormatException e) {
                    continue;
                }
            } else if (media.payloadType == 0 || media.payloadType == 8) {
                encoding = media.payloadType == 0 ? "PCMU" : "PCMA";
                clockRate = 8000;
            } else {
                continue;
            }
            if (!ENCODINGS.contains(encoding)) {
                continue;
            }
            String control = media.attributes.get("control");
            Uri trackUri = control == null || control.equals("*") ? uri : RtspUtil.resolve(uri, control);
            tracks.add(new Track(trackUri, media.mediaType, encoding, clockRate, media.payloadType));
        }
        return tracks.build();
    }

    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionUs, ImmutableList trackTimings);

        void onSetupCompleted();

        void onPlaybackError(RtspPlaybackException error);
    }

    public static final class Track {
        public final Uri uri;
        public final String mediaType;
        public final String encoding;
        public final int clockRate;
        public final int payloadType;

        Track(Uri uri, String mediaType, String encoding, int clockRate, int payloadType) {
            this.uri = uri;
            this.mediaType = mediaType;
            this.encoding = encoding;
            this.clockRate = clockRate;
            this.payloadType = payloadType;
        }
    }

    public static final class TrackSetup {
        public final Uri uri;
        public final String transport;

        public TrackSetup(Uri uri, String transport) {
            this.uri = uri;
            this.transport = transport;
        }
    }
}

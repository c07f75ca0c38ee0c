// Stands in for video_player_android's Pigeon codec; the messenger stand-in carries decoded values.
package video;

public final class VideoEventCodec {
    public static final VideoEventCodec INSTANCE = new VideoEventCodec();
}

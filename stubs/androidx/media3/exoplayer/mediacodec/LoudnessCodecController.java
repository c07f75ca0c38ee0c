package androidx.media3.exoplayer.mediacodec;

/** Stand-in for Media3's LoudnessCodecController, handed on to the codec adapter. */
public class LoudnessCodecController {
}

package android.support.v4.media.session;

/**
 * Stand-in for a two-field holder under its shortened name: D holds the player host or RTSP client a
 * task runs on.
 */
public class n_2 {
    public final Object C;
    public final Object D;

    public n_2(Object first, Object second) {
        this.C = first;
        this.D = second;
    }
}

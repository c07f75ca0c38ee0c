// Stands in for Media3's BaseRenderer: its state (0 disabled, 1 enabled, 2 started).
package androidx.media3.exoplayer;

public final class BaseRenderer {
    public int state;
}

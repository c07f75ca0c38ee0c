// Stands in for Media3's RendererHolder: the renderer it holds.
package androidx.media3.exoplayer;

public final class RendererHolder {
    public final Object renderer;

    public RendererHolder(Object renderer) {
        this.renderer = renderer;
    }
}

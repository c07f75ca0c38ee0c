// Stands in for Media3's RendererHolder: e is the renderer it holds.
package i0;

public final class RendererHolder {
    public final Object e;

    public RendererHolder(Object renderer) {
        this.e = renderer;
    }
}

// Stands in for Media3's ExoPlayerImpl under its shortened name: X is the analytics collector, B the renderers, e0_3 the
// stream-volume state handler. One player with player.PlayerImpl.
package i0;

import G6.k_2;

import j0.e_2;

import player.PlayerImpl;

public class M extends PlayerImpl {
    public final e_2 X;
    public final RendererHolder[] B;
    public k_2 e0_3;

    public M(e_2 analytics, RendererHolder[] renderers) {
        this.X = analytics;
        this.analytics = analytics;
        this.B = renderers;
    }
}

// Stands in for the Flutter embedding's PlatformPlugin: E = its platform channel.
package io.flutter.plugin.platform;

import M3.N0_2;

public final class PlatformPlugin {
    public final N0_2 E;

    public PlatformPlugin(N0_2 platformChannel) {
        this.E = platformChannel;
    }
}

// Stands in for the Flutter embedding's PlatformPlugin: its platform channel.
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public final class PlatformPlugin {
    public final PlatformChannel platformChannel;

    public PlatformPlugin(PlatformChannel platformChannel) {
        this.platformChannel = platformChannel;
    }
}

// Stands in for the Flutter embedding's PlatformChannel under its shortened name: C = its method channel.
package M3;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.plugin.common.BinaryMessenger;

public final class N0_2 {
    public final MethodChannel C;

    public N0_2(BinaryMessenger messenger) {
        this.C = new MethodChannel(messenger, "flutter/platform");
    }
}

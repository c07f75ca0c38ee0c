// Stands in for the Flutter embedding's PlatformChannel under its shortened name: C = its method channel.
package M3;

import A5.p;

import messaging.ChannelMessenger;

public final class N0_2 {
    public final p C;

    public N0_2(ChannelMessenger messenger) {
        this.C = new p(messenger, "flutter/platform");
    }
}

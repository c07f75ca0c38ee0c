// Stands in for video_player_android's Pigeon messages: the method codec of its event channels; the messenger
// stand-in carries decoded values.
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.StandardMethodCodec;

public final class MessagesKt {
    private static final StandardMethodCodec MessagesPigeonMethodCodec = new StandardMethodCodec();

    public static StandardMethodCodec getMessagesPigeonMethodCodec() {
        return MessagesPigeonMethodCodec;
    }
}

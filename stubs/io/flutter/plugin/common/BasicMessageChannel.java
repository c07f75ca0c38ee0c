// Stands in for the Flutter embedding's BasicMessageChannel: a named channel on the messenger with its codec.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    public final BinaryMessenger messenger;
    public final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }
}

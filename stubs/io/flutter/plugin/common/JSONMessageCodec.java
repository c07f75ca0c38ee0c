// Stands in for the Flutter embedding's JSONMessageCodec; the messenger stand-in carries decoded values.
package io.flutter.plugin.common;

public final class JSONMessageCodec implements MessageCodec<Object> {
    public static final JSONMessageCodec INSTANCE = new JSONMessageCodec();
}

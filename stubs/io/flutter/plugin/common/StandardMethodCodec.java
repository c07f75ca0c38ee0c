// Stands in for the Flutter embedding's StandardMethodCodec; the messenger stand-in carries decoded values.
package io.flutter.plugin.common;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
}

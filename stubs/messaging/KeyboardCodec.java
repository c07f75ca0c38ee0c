// Stands in for the Flutter embedding's StandardMethodCodec; the messenger stand-in carries decoded values.
package messaging;

public final class KeyboardCodec {
    public static final KeyboardCodec INSTANCE = new KeyboardCodec();
}

// Stands in for the Flutter embedding's JSONMessageCodec; the messenger stand-in carries decoded values.
package messaging;

public final class SystemCodec {
    public static final SystemCodec INSTANCE = new SystemCodec();
}

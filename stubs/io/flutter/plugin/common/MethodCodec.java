// Stands in for the Flutter embedding's MethodCodec; the messenger stand-in carries decoded values.
package io.flutter.plugin.common;

public interface MethodCodec {
}

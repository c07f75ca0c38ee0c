// Stands in for the Flutter embedding's MessageCodec; the messenger stand-in carries decoded values.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}

// Stands in for the Flutter embedding's ProcessTextChannel: its method channel and the ProcessText plug-in it hands
// Dart's calls to.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.MethodChannel;
import text.ProcessTextHandler;

public final class ProcessTextChannel {
    public final MethodChannel channel;
    public final ProcessTextHandler processTextMethodHandler;

    public ProcessTextChannel(MethodChannel channel, ProcessTextHandler processTextMethodHandler) {
        this.channel = channel;
        this.processTextMethodHandler = processTextMethodHandler;
    }
}

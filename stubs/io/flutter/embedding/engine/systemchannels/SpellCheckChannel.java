// Stands in for the Flutter embedding's SpellCheckChannel: the handler it hands Dart's spell-check calls to, which
// the engine's SpellCheckPlugin implements.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.MethodChannel;

public final class SpellCheckChannel {
    public interface SpellCheckMethodHandler {
        void initiateSpellCheck(String locale, String text, MethodChannel.Result result);
    }
}

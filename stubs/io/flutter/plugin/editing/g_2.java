// Stands in for the Flutter embedding's SpellCheckPlugin under its shortened name, which the engine implements.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.MethodChannel;

public interface g_2 {
    void a(String locale, String text, MethodChannel.Result result);
}

// Stands in for the Flutter embedding's SpellCheckPlugin under its shortened name, which the engine implements.
package io.flutter.plugin.editing;

import platform.MethodResult;

public interface g_2 {
    void a(String locale, String text, MethodResult result);
}

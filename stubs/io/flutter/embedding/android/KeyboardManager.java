// Stands in for the Flutter embedding's KeyboardManager as the keyboard channel asks it for the pressed keys.
package io.flutter.embedding.android;

import java.util.Map;

public interface KeyboardManager {
    Map<Long, Long> getKeyboardState();
}

// Stands in for the Flutter ProcessText plug-in as the engine hands it to its channel.
package text;

import io.flutter.plugin.common.MethodChannel;

public interface ProcessTextHandler {
    Object queryTextActions();

    void processTextAction(String id, String text, boolean readOnly, MethodChannel.Result result);
}

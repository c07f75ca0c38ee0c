// Stands in for the Flutter embedding's FlutterPlugin.FlutterPluginBinding under its shortened name: a = the
// application context, c = the engine's messenger.
package x5;

import android.content.Context;
import io.flutter.plugin.common.BinaryMessenger;

public final class a_2 {
    public final Context a;
    public final BinaryMessenger c;

    public a_2(Context context, BinaryMessenger messenger) {
        this.a = context;
        this.c = messenger;
    }
}

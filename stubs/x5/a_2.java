// Stands in for the Flutter embedding's FlutterPlugin.FlutterPluginBinding under its shortened name: a = the
// application context, c = the engine's messenger.
package x5;

import android.content.Context;

public final class a_2 {
    public final Context a;
    public final B5.f_2 c;

    public a_2(Context context, B5.f_2 messenger) {
        this.a = context;
        this.c = messenger;
    }
}

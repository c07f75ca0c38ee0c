// Stands in for the firebase_core plug-in's FirebaseAppHostApi.Companion under its shortened name: a = setUp, which
// puts the host API on the messenger's channel for it, or takes it off when api is null. delete answers null, as
// Pigeon answers a Unit; its arguments are [appName].
package H5;

import io.flutter.plugin.common.BinaryMessenger;
import java.util.List;
import lang.Outcome;

public final class d_2 {
    public static final String CHANNEL = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi";

    public static void a(d_2 companion, BinaryMessenger messenger, e_2 api) {
        messenger.setMethodCallHandler(CHANNEL, api == null ? null : (call, result) -> {
            if ("delete".equals(call.method)) {
                api.delete((String) ((List<?>) call.arguments).get(0), outcome -> g_2.reply(result,
                        ((Outcome) outcome).isFailure() ? (Outcome) outcome : new Outcome(null)));
            } else {
                result.notImplemented();
            }
        });
    }
}

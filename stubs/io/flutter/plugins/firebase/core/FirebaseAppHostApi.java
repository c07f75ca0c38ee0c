// Stands in for the firebase_core plug-in's FirebaseAppHostApi and its Companion, whose setUp puts the host API on the
// messenger's channel for it, or takes it off when api is null. delete answers null, as Pigeon answers a Unit; its
// arguments are [appName].
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.BinaryMessenger;
import java.util.List;
import kotlin.jvm.functions.Function1;
import lang.Outcome;

public interface FirebaseAppHostApi {
    String CHANNEL = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi";
    Companion Companion = new Companion();

    void delete(String appName, Function1 callback);

    final class Companion {
        public void setUp(BinaryMessenger messenger, FirebaseAppHostApi api) {
            messenger.setMethodCallHandler(CHANNEL, api == null ? null : (call, result) -> {
                if ("delete".equals(call.method)) {
                    api.delete((String) ((List<?>) call.arguments).get(0), outcome -> FirebaseCoreHostApi.reply(result,
                            ((Outcome) outcome).isFailure() ? (Outcome) outcome : new Outcome(null)));
                } else {
                    result.notImplemented();
                }
            });
        }
    }
}

// Stands in for the firebase_core plug-in's FirebaseAppHostApi and its Companion, whose setUp puts the host API on the
// messenger's channel for it, or takes it off when api is null. delete answers null, as Pigeon answers a Unit; its
// arguments are [appName].
package io.flutter.plugins.firebase.core;

import java.util.List;
import lang.Outcome;

public interface FirebaseAppHostApi {
    String CHANNEL = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi";
    Companion Companion = new Companion();

    void delete(String appName, g6.l_2 callback);

    final class Companion {
        public void setUp(B5.f_2 messenger, FirebaseAppHostApi api) {
            messenger.setMethodCallHandler(CHANNEL, api == null ? null : (call, result) -> {
                if ("delete".equals(call.C)) {
                    api.delete((String) ((List<?>) call.D).get(0), outcome -> FirebaseCoreHostApi.reply(result,
                            ((Outcome) outcome).isFailure() ? (Outcome) outcome : new Outcome(null)));
                } else {
                    result.b();
                }
            });
        }
    }
}

// Stands in for the firebase_core plug-in's FirebaseCoreHostApi and its Companion, whose setUp puts the host API on the
// messenger's channel for it, or takes it off when api is null. Each answer comes as a Kotlin Result (lang.Outcome):
// its value, or its exception as an error. initializeApp takes [appName, options], as Pigeon sends them.
package io.flutter.plugins.firebase.core;

import A5.l_2;
import java.util.List;
import lang.Outcome;

public interface FirebaseCoreHostApi {
    String CHANNEL = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi";
    Companion Companion = new Companion();

    void initializeApp(String appName, PigeonFirebaseOptions options, g6.l_2 callback);

    void initializeCore(g6.l_2 callback);

    final class Companion {
        public void setUp(B5.f_2 messenger, FirebaseCoreHostApi api) {
            messenger.setMethodCallHandler(CHANNEL, api == null ? null : (call, result) -> {
                if ("initializeApp".equals(call.C)) {
                    List<?> args = (List<?>) call.D;
                    api.initializeApp((String) args.get(0), (PigeonFirebaseOptions) args.get(1), outcome -> reply(result, (Outcome) outcome));
                } else if ("initializeCore".equals(call.C)) {
                    api.initializeCore(outcome -> reply(result, (Outcome) outcome));
                } else {
                    result.b();
                }
            });
        }
    }

    static Object reply(l_2 result, Outcome outcome) {
        if (outcome.isFailure()) {
            Throwable exception = ((Outcome.Failure) outcome.value).exception;
            result.c(exception.getClass().getSimpleName(), exception.toString(), null);
        } else {
            result.a(outcome.value);
        }
        return null;
    }
}

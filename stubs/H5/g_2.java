// Stands in for the firebase_core plug-in's FirebaseCoreHostApi.Companion under its shortened name: a = setUp, which
// puts the host API on the messenger's channel for it, or takes it off when api is null. Each answer comes as a
// Kotlin Result (lang.Outcome): its value, or its exception as an error.
package H5;

import A5.l_2;
import lang.Outcome;

public final class g_2 {
    public static final String CHANNEL = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi";

    public static void a(g_2 companion, B5.f_2 messenger, h_2 api) {
        messenger.setMethodCallHandler(CHANNEL, api == null ? null : (call, result) -> {
            if ("initializeCore".equals(call.C)) {
                api.initializeCore(outcome -> reply(result, (Outcome) outcome));
            } else {
                result.b();
            }
        });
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

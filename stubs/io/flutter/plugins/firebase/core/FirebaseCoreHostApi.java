// Stands in for the firebase_core plug-in's FirebaseCoreHostApi and its Companion, whose setUp puts the host API on the
// messenger's channel for it, or takes it off when api is null. Each answer comes as a Kotlin Result (lang.Outcome):
// its value, or its exception as an error. initializeApp takes [appName, options], as Pigeon sends them.
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import java.util.List;
import kotlin.jvm.functions.Function1;
import lang.Outcome;

public interface FirebaseCoreHostApi {
    String CHANNEL = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi";
    Companion Companion = new Companion();

    void initializeApp(String appName, PigeonFirebaseOptions options, Function1 callback);

    void initializeCore(Function1 callback);

    final class Companion {
        public void setUp(BinaryMessenger messenger, FirebaseCoreHostApi api) {
            messenger.setMethodCallHandler(CHANNEL, api == null ? null : (call, result) -> {
                if ("initializeApp".equals(call.method)) {
                    List<?> args = (List<?>) call.arguments;
                    api.initializeApp((String) args.get(0), (PigeonFirebaseOptions) args.get(1), outcome -> reply(result, (Outcome) outcome));
                } else if ("initializeCore".equals(call.method)) {
                    api.initializeCore(outcome -> reply(result, (Outcome) outcome));
                } else {
                    result.notImplemented();
                }
            });
        }
    }

    static Object reply(MethodChannel.Result result, Outcome outcome) {
        if (outcome.isFailure()) {
            Throwable exception = ((Outcome.Failure) outcome.value).exception;
            result.error(exception.getClass().getSimpleName(), exception.toString(), null);
        } else {
            result.success(outcome.value);
        }
        return null;
    }
}

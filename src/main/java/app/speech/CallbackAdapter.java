/*
 * Adapts a bound Kotlin function reference into a one-argument callback chosen by kind. Kind 0
 * passes a String message to AiSubtitleHandler.logDiagnostic on the receiver handler. Every other
 * kind passes a Throwable to fail on a PendingResult receiver. The receiver must match the kind,
 * because invoke casts it.
 */
package app.speech;

import async.PendingResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter extends FunctionReferenceImpl implements Function1 {
    // Selects which bound function this reference forwards to.
    public final int kind;

    public CallbackAdapter(int arity, Object receiver, Class ownerClass, String name, String signature, int flags, int mode, int kind) {
        super(arity, receiver, ownerClass, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                String message = (String) argument;
                // A null message throws here before anything is logged.
                Intrinsics.checkNotNullParameter(message, "p0");
                AiSubtitleHandler.logDiagnostic((AiSubtitleHandler) this.receiver, message);
                return Unit.INSTANCE;
            default:
                Throwable error = (Throwable) argument;
                ((PendingResult) this.receiver).fail(error);
                return Unit.INSTANCE;
        }
    }
}

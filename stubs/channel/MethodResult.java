package channel;

import A5.l_2;

/** Stand-in for the Flutter embedding's MethodChannel.Result under its full member names. */
public interface MethodResult extends l_2 {
    default void success(Object result) {
        a(result);
    }

    default void error(String errorCode, String errorMessage, Object errorDetails) {
        c(errorCode, errorMessage, errorDetails);
    }

    default void notImplemented() {
        b();
    }
}

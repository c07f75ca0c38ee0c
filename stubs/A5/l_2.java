package A5;

/**
 * Stand-in for the Flutter embedding's MethodChannel.Result under its shortened name: a = success,
 * b = notImplemented, c = error. The other Result names (channel.MethodResult and those extending
 * it) are this one type.
 */
public interface l_2 {
    void a(Object result);

    void b();

    void c(String errorCode, String errorMessage, Object errorDetails);
}

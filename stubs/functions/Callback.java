package functions;

/** Stand-in for Kotlin's Function0 under another name: invoke runs the function. */
public interface Callback {
    void invoke();
}

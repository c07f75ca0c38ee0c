// Stands in for Kotlin's Function0; get is invoke.
package functions;

public interface Provider {
    Object get();
}

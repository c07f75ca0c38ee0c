// Stands in for Kotlin's Continuation.
package Z5;

public interface c_2 {
}

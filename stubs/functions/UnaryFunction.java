// Stands in for Kotlin's Function1 under another name.
package functions;

public interface UnaryFunction {
    Object invoke(Object argument);
}

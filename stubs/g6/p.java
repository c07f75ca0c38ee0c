// Stands in for Kotlin's Function2.
package g6;

public interface p {
    Object invoke(Object first, Object second);
}

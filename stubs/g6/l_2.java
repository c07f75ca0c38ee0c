// Stands in for Kotlin's Function1; a is invoke.
package g6;

public interface l_2 {
    Object a(Object p);
}

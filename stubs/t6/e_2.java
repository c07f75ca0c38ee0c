// Stands in for kotlinx.coroutines' Flow.
package t6;

public interface e_2 {
}

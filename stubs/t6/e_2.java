// Stands in for kotlinx.coroutines' Flow under its shortened name; the same type as streams.DataFlow.
package t6;

public interface e_2 extends streams.DataFlow {
}

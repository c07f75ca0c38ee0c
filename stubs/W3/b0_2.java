// Stands in for Guava's SettableFuture under its shortened name.
package W3;

public final class b0_2 extends s_2 {
}

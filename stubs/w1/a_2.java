// Stands in for an unidentified library's receiver of an index and a payload, handed in by its caller.
package w1;

public interface a_2 {
    void r(int index, Object payload);
}

// Stands in for an unidentified library's receiver of an index and a payload, handed in by its caller.
package holders;

public interface PayloadReceiver {
    void receive(int index, Object payload);
}

// Stands in for an unidentified library's owner of a receiver that runnables hand on to.
package holders;

public class ReceiverHolder {
    public Object receiver;
}

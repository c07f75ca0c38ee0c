// Stands in for an unidentified library's owner of a receiver (c) that runnables hand on to.
package G6;

public class l_2 {
    public Object c;
}

// Stands in for a library's string sink, handed in by its caller.
package messages;

public interface MessageSink {
    void send(String message);
}

// Stands in for a library's queue of listeners, kept in the order they were added.
package app.audio.bridge;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class ListenerQueue extends ConcurrentLinkedQueue<Object> {
}

// Stands in for Play-services measurement's session timer as the session component holds it.
package messaging;

import app.flags.LazyHandlerComponent;
import timer.SessionTimer;

public final class MessageSender extends SessionTimer {
    public MessageSender(LazyHandlerComponent owner) {
        super(owner);
    }
}

// Stands in for Google datatransport's TransportRuntime (a service that can't be had): its uploader records each
// upload it is asked for.
package transport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SendRuntime {
    private static final SendRuntime INSTANCE = new SendRuntime();

    public final Uploader uploader = new Uploader();

    public static SendRuntime getInstance() {
        return INSTANCE;
    }

    public static final class Uploader {
        public final List<SendContext> uploads = Collections.synchronizedList(new ArrayList<>());

        public void upload(SendContext context, int attemptNumber) {
            uploads.add(context);
        }
    }
}

// Stands in for Kotlin's Function1 as the Crashlytics plug-in's reply callback.
package functions;

import reply.ReplyCallback;

public interface ResultFunction extends ReplyCallback {
}

// Stands in for the Crashlytics plug-in's reply callback, Kotlin's (Result) -> Unit.
package reply;

import lang.Outcome;

public interface ReplyCallback {
    void reply(Outcome outcome);
}

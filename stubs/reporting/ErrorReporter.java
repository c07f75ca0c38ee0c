// Stands in for the Crashlytics plug-in's error reply: the callback gets a failed result.
package reporting;

import lang.Outcome;

import reply.ReplyCallback;

public final class ErrorReporter {
    public static void report(ReplyCallback callback, Exception exception) {
        callback.reply(new Outcome(new Outcome.Failure(exception)));
    }
}

// Stands in for the firebase_core plug-in's task listener: once the task completes, hands its result, or its
// exception as a failure, to the Pigeon callback as a Kotlin Result (lang.Outcome).
package app.channel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function1;
import lang.Outcome;

public final class TaskCallback implements OnCompleteListener {
    private final Function1 callback;

    public TaskCallback(int kind, Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        callback.invoke(new Outcome(exception == null ? task.getResult() : new Outcome.Failure(exception)));
    }
}

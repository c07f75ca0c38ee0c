// Stands in for Play services' Tasks: a completed task, and waiting for a task's result.
package taskutil;

import async.CompletionSource;
import async.PendingTask;

import java.util.concurrent.ExecutionException;

public final class TaskUtils {
    private TaskUtils() {
    }

    public static PendingTask forResult(Object result) {
        CompletionSource source = new CompletionSource();
        source.setResult(result);
        return source.task;
    }

    /** The task's result once it completes; its exception comes wrapped in an ExecutionException. */
    public static Object await(PendingTask task) throws ExecutionException, InterruptedException {
        task.waitForCompletion();
        if (task.getException() != null) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}

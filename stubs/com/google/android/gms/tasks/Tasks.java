// Stands in for Play services' Tasks: a completed task, and waiting for a task's result.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static Task forResult(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(result);
        return source.getTask();
    }

    /** The task's result once it completes; its exception comes wrapped in an ExecutionException. */
    public static Object await(Task task) throws ExecutionException, InterruptedException {
        task.waitForCompletion();
        if (task.getException() != null) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}

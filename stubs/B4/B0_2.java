// Stands in, under a shortened name, for Play services' Tasks: d = await.
package B4;

import async.PendingTask;

import java.util.concurrent.ExecutionException;

import taskutil.TaskUtils;

public final class B0_2 {
    private B0_2() {
    }

    public static Object d(PendingTask task) throws ExecutionException, InterruptedException {
        return TaskUtils.await(task);
    }
}

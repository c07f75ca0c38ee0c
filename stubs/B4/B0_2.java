// Stands in for Play services' Tasks under its shortened name: d = await.
package B4;

import async.PendingTask;

import taskutil.TaskUtils;

import java.util.concurrent.ExecutionException;

public final class B0_2 {
    private B0_2() {
    }

    public static Object d(PendingTask task) throws ExecutionException, InterruptedException {
        return TaskUtils.await(task);
    }
}

// Stands in, under one shortened name, for Kotlin's compareValues on ints (Intrinsics.compare), handing on to
// kotlin-stdlib, and for Play services' Tasks: d = await.
package B4;

import async.PendingTask;

import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Intrinsics;

import taskutil.TaskUtils;

public final class B0_2 {
    private B0_2() {
    }

    public static int i(int a, int b) {
        return Intrinsics.compare(a, b);
    }

    public static Object d(PendingTask task) throws ExecutionException, InterruptedException {
        return TaskUtils.await(task);
    }
}

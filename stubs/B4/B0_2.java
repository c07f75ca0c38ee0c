// Stands in for Play services' Tasks (d = await) and Kotlin's compareValues on ints (i = Intrinsics.compare) under
// their shared shortened name; hands on to kotlin-stdlib.
package B4;

import async.PendingTask;

import kotlin.jvm.internal.Intrinsics;

import taskutil.TaskUtils;

import java.util.concurrent.ExecutionException;

public final class B0_2 {
    private B0_2() {
    }

    public static Object d(PendingTask task) throws ExecutionException, InterruptedException {
        return TaskUtils.await(task);
    }

    public static int i(int a, int b) {
        return Intrinsics.compare(a, b);
    }
}

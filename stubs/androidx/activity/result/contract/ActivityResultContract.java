// Stands in for androidx.activity's ActivityResultContract, for its SynchronousResult: a result had without launching.
package androidx.activity.result.contract;

public final class ActivityResultContract {
    private ActivityResultContract() {
    }

    public static final class SynchronousResult {
        public final Object value;

        public SynchronousResult(Object value) {
            this.value = value;
        }
    }
}

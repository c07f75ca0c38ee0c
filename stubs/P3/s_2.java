// Stands in for Play services' Task implementation under its shortened name: i = addOnCompleteListener.
package P3;

import app.channel.TaskCallback;
import async.PendingTask;

public class s_2 extends PendingTask {
    public final s_2 i(TaskCallback listener) {
        addListener(() -> listener.onComplete(this));
        return this;
    }
}

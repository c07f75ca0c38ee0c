// Stands in for Media3's NetworkTypeObserver.Receiver: each connectivity broadcast has the observer's executor read the
// network type again (the player's task, kind 28).
package app.flags;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.common.util.NetworkTypeObserver;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkTypeObserver owner;

    public ConnectivityReceiver(int kind, NetworkTypeObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.executor.execute(new app.task.TaskRunnable(this, context, 28));
    }
}

// Stands in for Media3's MediaPeriodQueue as the second copy of the player names it: it tells the analytics collector of
// each queue change on the collector's handler (the player's task, kind 12).
package player;

import android.os.Handler;

import com.google.common.collect.ImmutableList;

import java.util.List;

import relay.EventRelay;
import source.PeriodKey;

public final class PlayerListener {
    public final EventRelay collector;
    private final Handler handler;

    public PlayerListener(EventRelay collector, Handler handler) {
        this.collector = collector;
        this.handler = handler;
    }

    public void notifyQueueUpdate(List<PeriodKey> queue, PeriodKey readingPeriod) {
        ImmutableList.Builder builder = ImmutableList.builderWithExpectedSize(queue.size());
        for (PeriodKey id : queue) {
            builder.add(id);
        }
        handler.post(new app.subtitle.SubtitleTask(this, builder, readingPeriod, 12));
    }
}

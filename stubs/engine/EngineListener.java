// Stands in for Media3's MediaPeriodQueue as the first copy of the player names it: it tells the analytics collector of
// each queue change on the collector's handler (the player's task, kind 10).
package engine;

import android.os.Handler;

import com.google.common.collect.ImmutableList;

import java.util.List;

import events.EventDispatcher;
import ids.PeriodId;

public final class EngineListener {
    public final EventDispatcher collector;
    private final Handler handler;

    public EngineListener(EventDispatcher collector, Handler handler) {
        this.collector = collector;
        this.handler = handler;
    }

    public void notifyQueueUpdate(List<PeriodId> queue, PeriodId readingPeriod) {
        ImmutableList.Builder builder = ImmutableList.builderWithExpectedSize(queue.size());
        for (PeriodId id : queue) {
            builder.add(id);
        }
        handler.post(new app.subtitle.SubtitleTask(this, builder, readingPeriod, 10));
    }
}

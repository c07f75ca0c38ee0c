// Stands in for Media3's MediaPeriodQueue as the first copy of the player names it: it tells the analytics collector of
// each queue change on the collector's handler (the player's task, kind 10).
package engine;

import android.os.Handler;

import com.google.common.collect.ImmutableList;

import java.util.List;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaPeriodId;

public final class EngineListener {
    public final DefaultAnalyticsCollector collector;
    private final Handler handler;

    public EngineListener(DefaultAnalyticsCollector collector, Handler handler) {
        this.collector = collector;
        this.handler = handler;
    }

    public void notifyQueueUpdate(List<MediaPeriodId> queue, MediaPeriodId readingPeriod) {
        ImmutableList.Builder builder = ImmutableList.builderWithExpectedSize(queue.size());
        for (MediaPeriodId id : queue) {
            builder.add(id);
        }
        handler.post(new app.subtitle.SubtitleTask(this, builder, readingPeriod, 10));
    }
}

// Stands in for Media3's MediaSourceEventListener.EventDispatcher: hands load data to each listener on its handler (the
// player's task, kind 3), for one window and period.
package source;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import period.PeriodId;

import util.MergedTasks;

public final class EventTarget {
    public final int index;
    public final PeriodId key;
    private final CopyOnWriteArrayList<Object[]> listeners = new CopyOnWriteArrayList<>();

    public EventTarget(int index, PeriodId key) {
        this.index = index;
        this.key = key;
    }

    public void addListener(Handler handler, SourceListener listener) {
        listeners.add(new Object[] {handler, listener});
    }

    public void send(LoadInfo loadInfo) {
        for (Object[] entry : listeners) {
            ((Handler) entry[0]).post(MergedTasks.create("app.subtitle.SubtitleTask", this, entry[1], loadInfo, 3));
        }
    }
}

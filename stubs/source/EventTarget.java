// Stands in for Media3's MediaSourceEventListener.EventDispatcher: hands load data to each listener on its handler (the
// player's task, kind 3), for one window and period.
package source;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaPeriodId;

public final class EventTarget {
    public final int index;
    public final MediaPeriodId key;
    private final CopyOnWriteArrayList<Entry> listeners = new CopyOnWriteArrayList<>();

    public EventTarget(int index, MediaPeriodId key) {
        this.index = index;
        this.key = key;
    }

    public void addListener(Handler handler, SourceListener listener) {
        listeners.add(new Entry(handler, listener));
    }

    public void send(MediaLoadData loadInfo) {
        for (Entry entry : listeners) {
            entry.handler.post(new app.subtitle.SubtitleTask(this, entry.listener, loadInfo, 3));
        }
    }

    private static final class Entry {
        final Handler handler;
        final SourceListener listener;

        Entry(Handler handler, SourceListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}

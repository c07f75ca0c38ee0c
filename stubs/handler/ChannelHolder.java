// Stands in for Media3's hand-over of a player event to the player's event handler.
package handler;

import android.os.Handler;

import player.PendingEvent;

public final class ChannelHolder {
    private ChannelHolder() {
    }

    public static void run(Object handler, PendingEvent event) {
        ((Handler) handler).post(event);
    }
}

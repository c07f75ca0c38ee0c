package com.zaldelio.player.caress_player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import org.robolectric.Robolectric;

/** The Dart side of the app in tests: starts MainActivity and calls its channels as Dart does. */
final class DartSide {
    final MainActivity activity;
    final DartExecutor executor;

    DartSide() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        executor = activity.getFlutterEngine().getDartExecutor();
    }

    /** Sends a call and waits for its reply. */
    Reply call(String channel, String method, Object arguments) {
        return await(send(channel, method, arguments), 10_000);
    }

    /** Sends a call without waiting for its reply. */
    Reply send(String channel, String method, Object arguments) {
        return executor.call(channel, method, arguments);
    }

    /** Runs the main looper until the reply comes or the time is out. */
    static Reply await(Reply reply, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!reply.done) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return reply;
    }
}

/*
 * Starts MainActivity under Robolectric with a Dart side fed from standard input, one call per
 * line, and prints each reply and each call the app sends to Dart. After each reply, it hands any
 * intents the app sent to PlaybackService to a single service controller. That controller is built
 * on the first intent and dropped once the service stops itself. JSON arguments are turned into
 * maps, lists and plain values before they are sent.
 */
package com.zaldelio.player.caress_player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The app's start: MainActivity under Robolectric, with the Dart side reading one call a line from
 * standard input, "channel method {JSON arguments}", and printing each reply and each call the app
 * makes to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        DartSide dart = new DartSide();
        // The listener prints calls as they happen, so they can appear before the reply to the
        // line that caused them.
        dart.executor.setListener(call -> System.out.println("to Dart: " + call));
        System.out.println("started; channels: " + MainActivity.PICKER_CHANNEL + " " + MainActivity.MAIN_CHANNEL
                + " " + MainActivity.ZIP_PROGRESS_CHANNEL + " " + MainActivity.DSP_AUDIO_CHANNEL
                + " caress_player/ai_subtitle caress_player/ai_progress");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits into at most three parts, so any spaces inside the JSON stay in the third
            // part. A line with only a channel, or a blank line, is skipped.
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) {
                continue;
            }
            Object arguments = parts.length == 3 ? fromJson(new JSONTokener(parts[2]).nextValue()) : null;
            // Waits for each reply before the next line is read, passing a limit of 60_000 to
            // DartSide.await, so calls never overlap.
            Reply reply = DartSide.await(dart.send(parts[0], parts[1], arguments), 60_000);
            System.out.println("reply: " + reply);
            deliverServiceIntents(dart);
        }
    }

    /**
     * Lives across lines, so later intents reach the same service instance that handled
     * startPlaybackService.
     */
    private ServiceController<PlaybackService> playback;

    /** Hands the intents the app sent to the playback service on to it, as the system would. */
    private void deliverServiceIntents(DartSide dart) {
        for (Intent intent; (intent = shadowOf(dart.activity.getApplication()).getNextStartedService()) != null; ) {
            if (playback == null) {
                playback = Robolectric.buildService(PlaybackService.class, intent).create();
            }
            // Every delivery uses start id 1.
            playback.withIntent(intent).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            // A service that has stopped itself is destroyed and forgotten, so the next start
            // intent builds a new one.
            if (shadowOf(playback.get()).isStoppedBySelf()) {
                playback.destroy();
                playback = null;
            }
        }
    }

    /**
     * Converts parsed JSON recursively into the types sent over the channel. For example,
     * {"a":[1,null]} becomes a map a=[1, null], with the order of keys kept by the LinkedHashMap.
     */
    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes a real null. Strings, numbers and booleans pass through
        // unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}

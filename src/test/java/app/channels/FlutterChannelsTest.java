/*
 * Drives Flutter system channels end to end. Each test builds the engine-side plugin and wraps it
 * in a ChannelHandler, sometimes with a HandlerHolder or DspPipeline between them. It installs the
 * result on a MethodChannel of the shared DartExecutor, then sends method calls through dart.call
 * as Dart would. The checks cover the Reply's kind, value or message, and the side effects on
 * views or on recorded calls. JUnit builds a new test object for each test method, so every test
 * starts from a fresh executor with no channels registered.
 */
package app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adapters.ChannelHolder;
import android.content.Context;
import android.view.PointerIcon;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import app.flags.DspPipeline;
import com.zaldelio.player.caress_player.Fixtures;
import holders.HandlerHolder;
import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewBufferResized;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewCreationRequest;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewResizeRequest;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewTouch;
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel.PlatformViewsHandler;
import io.flutter.embedding.engine.systemchannels.ProcessTextChannel;
import io.flutter.embedding.engine.systemchannels.SpellCheckChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.mouse.MouseCursorPlugin;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import privacy.SensitiveContentHandler;
import text.ProcessTextHandler;
import view.HostView;

/** The Flutter engine's system channels, registered as the engine registers them and called as Dart calls them. */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every channel in a test registers on this executor, and dart.call dispatches to whichever
     * handler holds the named channel.
     */
    private final DartExecutor dart = new DartExecutor();

    /**
     * Local view that is also a mouse-cursor delegate and a HostView, so it can serve as the
     * cursor plugin's target while its pointer icon is read back.
     */
    static final class FlutterView extends View implements MouseCursorPlugin.MouseCursorViewDelegate, HostView {
        FlutterView(Context context) {
            super(context);
        }
    }

    /**
     * Builds an argument map from key, value pairs written one after another, the shape in which
     * map arguments arrive from Dart in these calls.
     */
    private static Map<String, Object> map(Object... entries) {
        return Fixtures.args(entries);
    }

    /**
     * Does what the engine does when it installs a handler, so later dart.call invocations on that
     * channel name reach the handler.
     */
    private void register(String channel, ChannelHandler handler) {
        new MethodChannel(dart, channel).setMethodCallHandler(handler);
    }

    @Test
    public void mouseCursorSetsTheSystemIcon() {
        FlutterView view = new FlutterView(context);
        DspPipeline plugin = new DspPipeline();
        plugin.target = view;
        // The cursor plugin sits three layers down: a ChannelHandler with 3 wraps a HandlerHolder
        // with 3, which wraps a ChannelHandler with 0 around the plugin.
        register("flutter/mousecursor", new ChannelHandler(3, new HandlerHolder(3, new ChannelHandler(0, plugin))));

        // The reply is true, and each kind string becomes an Android icon type: resizeDownLeft the
        // top-right diagonal double arrow, resizeUpLeft the top-left one, and an unrecognised kind
        // the plain arrow.
        Reply reply = dart.call("flutter/mousecursor", "activateSystemCursor", map("kind", "resizeDownLeft"));
        assertEquals(Boolean.TRUE, reply.value);
        assertEquals(PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW, view.getPointerIcon().getType());
        dart.call("flutter/mousecursor", "activateSystemCursor", map("kind", "resizeUpLeft"));
        assertEquals(PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW, view.getPointerIcon().getType());
        dart.call("flutter/mousecursor", "activateSystemCursor", map("kind", "unknown"));
        assertEquals(PointerIcon.TYPE_ARROW, view.getPointerIcon().getType());
    }

    @Test
    public void platformViewsReachTheEngineHandler() {
        List<String> calls = new ArrayList<>();
        DspPipeline channel = new DspPipeline();
        // Stub engine handler that records each call as a string, so the last assertion checks
        // both the order of calls and the fields decoded from the arguments. clearFocus throws to
        // produce an error reply, and resize answers through its callback with doubled sizes.
        channel.handler = new PlatformViewsHandler() {
            public void onTouch(PlatformViewTouch touch) {
                calls.add("touch " + touch.viewId + " " + touch.xPrecision + " " + touch.motionEventId);
            }

            public boolean isDirectCreationEnabled() {
                return false;
            }

            public void createDirectView(PlatformViewCreationRequest request) {
            }

            public void createHybridView(PlatformViewCreationRequest request) {
                calls.add("hybrid " + request.viewId + " " + request.displayMode);
            }

            public long createView(PlatformViewCreationRequest request) {
                calls.add("create " + request.viewType + " " + request.logicalWidth + " " + request.displayMode + " " + (request.params == null ? 0 : request.params.remaining()));
                // Returning 40 plus the id means view 2 replies 42; the fallback type returns -2
                // instead.
                return request.viewType.equals("fallback") ? -2 : 40 + request.viewId;
            }

            public void dispose(int viewId) {
                calls.add("dispose " + viewId);
            }

            public void clearFocus(int viewId) {
                throw new IllegalStateException("no view " + viewId);
            }

            public void offset(int viewId, Double top, Double left) {
            }

            public void resize(PlatformViewResizeRequest request, PlatformViewBufferResized callback) {
                callback.run(request.newLogicalWidth * 2, request.newLogicalHeight * 2);
            }

            public void synchronizeToNativeViewHierarchy(boolean synchronize) {
            }

            public void setDirection(int viewId, int direction) {
            }
        };
        register("flutter/platform_views", new ChannelHandler(4, channel));

        // Trace: id 2, type player, width 320.0 and a three-byte params array are recorded as
        // create player 320.0 1 3, with display mode 1, and the reply value is the stub's 42 as a
        // long.
        Reply created = dart.call("flutter/platform_views", "create", map("id", 2, "viewType", "player", "width", 320.0, "height", 180.0, "direction", 0, "params", new byte[]{1, 2, 3}));
        assertEquals(42L, created.value);
        // The -2 result with hybridFallback set still gives a success reply, and the request
        // reaches createView with display mode 2.
        assertEquals("success", dart.call("flutter/platform_views", "create", map("id", 3, "viewType", "fallback", "width", 1.0, "height", 1.0, "direction", 0, "hybridFallback", true)).kind);
        // With hybrid set and no size, the request goes to createHybridView rather than createView
        // and is recorded as hybrid 4 3.
        dart.call("flutter/platform_views", "create", map("id", 4, "viewType", "x", "direction", 1, "hybrid", true));
        // The touch arrives as a positional list: the stub sees view id 2 from the first entry,
        // xPrecision 1.5 from the tenth and motion event id 77 from the last.
        dart.call("flutter/platform_views", "touch", Arrays.asList(2, 10, 11, 0, 1, List.of(), List.of(), 0, 0, 1.5, 1.0, 0, 0, 4098, 0, 77L));
        // The stub runs the resize callback with doubled sizes, and those values become the reply
        // map, so 100 by 50 comes back as width 200.0 and height 100.0.
        Reply resized = dart.call("flutter/platform_views", "resize", map("id", 2, "width", 100.0, "height", 50.0));
        // The exception thrown by the stub turns into an error reply whose message carries the
        // exception's text.
        Reply failed = dart.call("flutter/platform_views", "clearFocus", 9);
        dart.call("flutter/platform_views", "dispose", map("id", 2));

        assertEquals(map("width", 200.0, "height", 100.0), resized.value);
        assertEquals("error", failed.kind);
        assertTrue(failed.message.contains("no view 9"));
        assertEquals(Arrays.asList("create player 320.0 1 3", "create fallback 1.0 2 0", "hybrid 4 3", "touch 2 1.5 77", "dispose 2"), calls);
        // A method the channel does not handle yields a notImplemented reply, not an error.
        assertEquals("notImplemented", dart.call("flutter/platform_views", "enterFullscreen", null).kind);
    }

    @Test
    public void processTextQueriesAndRunsActions() {
        // The stub answers the action with the id, a colon and the upper-cased text, or with null
        // when the text is read-only.
        ProcessTextHandler plugin = new ProcessTextHandler() {
            public Object queryTextActions() {
                return map("com.example/.Translate", "Translate");
            }

            public void processTextAction(String id, String text, boolean readOnly, MethodChannel.Result result) {
                result.success(readOnly ? null : id + ":" + text.toUpperCase());
            }
        };
        // The channel is built with null as its first argument and the plugin; its method names
        // carry the ProcessText. prefix.
        register("flutter/processtext", new ChannelHandler(5, new ProcessTextChannel(null, plugin)));

        assertEquals(map("com.example/.Translate", "Translate"), dart.call("flutter/processtext", "ProcessText.queryTextActions", null).value);
        // The arguments are a mutable list of action id, text and read-only flag; the flag is
        // false here, so the reply is the transformed string.
        Reply processed = dart.call("flutter/processtext", "ProcessText.processTextAction", new ArrayList<>(List.of("com.example/.Translate", "hello", false)));
        assertEquals("com.example/.Translate:HELLO", processed.value);
    }

    @Test
    public void scribeAnswersFromTheInputMethodManager() {
        View view = new View(context);
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        // The answers come from the real InputMethodManager of the Robolectric context, so the
        // expected value is read from imm rather than fixed.
        register("flutter/scribe", new ChannelHandler(6, new HandlerHolder(6, new ChannelHolder(imm, view))));

        Reply available = dart.call("flutter/scribe", "Scribe.isStylusHandwritingAvailable", null);
        assertEquals(imm.isStylusHandwritingAvailable(), available.value);
        // isFeatureAvailable gives the same answer as isStylusHandwritingAvailable.
        assertEquals(available.value, dart.call("flutter/scribe", "Scribe.isFeatureAvailable", null).value);
        assertEquals("success", dart.call("flutter/scribe", "Scribe.startStylusHandwriting", null).kind);
    }

    @Test
    public void sensitiveContentIsSetOnTheViewAndReplies() {
        View view = new View(context);
        register("flutter/sensitivecontent", new ChannelHandler(7, new HandlerHolder(7, new SensitiveContentHandler(view))));

        assertEquals(Boolean.TRUE, dart.call("flutter/sensitivecontent", "SensitiveContent.isSupported", null).value);
        // Index 2 is applied to the view as CONTENT_SENSITIVITY_NOT_SENSITIVE, and reading it back
        // gives the index 2 rather than the view's constant.
        Reply set = dart.call("flutter/sensitivecontent", "SensitiveContent.setContentSensitivity", 2);
        assertEquals("success", set.kind);
        assertEquals(View.CONTENT_SENSITIVITY_NOT_SENSITIVE, view.getContentSensitivity());
        assertEquals(2, dart.call("flutter/sensitivecontent", "SensitiveContent.getContentSensitivity", null).value);
        // An unknown index gets a reply whose message names the index and the channel.
        Reply rejected = dart.call("flutter/sensitivecontent", "SensitiveContent.setContentSensitivity", 5);
        assertEquals("contentSensitivityIndex 5 not known to the SensitiveContentChannel.", rejected.message);
    }

    @Test
    public void spellCheckHandsTheTextToTheEnginePlugin() {
        // The plugin replies with the locale and the text's length, so the nine characters of helo
        // wrld give 9.
        SpellCheckChannel.SpellCheckMethodHandler plugin = (locale, text, result) -> result.success(List.of(locale, text.length()));
        register("flutter/spellcheck", new ChannelHandler(8, new HandlerHolder(8, plugin)));

        Reply reply = dart.call("flutter/spellcheck", "SpellCheck.initiateSpellCheck", new ArrayList<>(List.of("en-US", "helo wrld")));
        assertEquals(List.of("en-US", 9), reply.value);
    }

    @Test
    public void keyboardSystemAndVideoEventChannels() {
        // Built from the messenger, the handler answers on flutter/keyboard itself; until a target
        // is set, the keyboard state is an empty map.
        ChannelHandler keyboard = new ChannelHandler((BinaryMessenger) dart);
        assertEquals(Map.of(), dart.call("flutter/keyboard", "getKeyboardState", null).value);
        // Once the target is a KeyboardManager, the map of pressed keys it returns becomes the
        // reply value.
        keyboard.target = (KeyboardManager) () -> Map.of(0x70000000aL, 0x61L);
        assertEquals(Map.of(0x70000000aL, 0x61L), dart.call("flutter/keyboard", "getKeyboardState", null).value);

        // A handler built from the executor alone holds a BasicMessageChannel named flutter/system
        // as its target.
        BasicMessageChannel system = (BasicMessageChannel) new ChannelHandler(dart).target;
        assertEquals("flutter/system", system.name);

        // Video events use a per-player channel name that ends in the player id passed here, 7.
        ChannelHandler events = ChannelHandler.createVideoEvents(dart, "7");
        String channel = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.7";
        DspPipeline sink = (DspPipeline) events.target;
        // An event sent before Dart listens is held back rather than delivered.
        sink.success(map("event", "initialized"));
        assertTrue(dart.callsToDart().isEmpty());
        // Listening first delivers the held initialized event, and completed goes straight
        // through. After cancel, dropped is discarded. Each delivered event reaches Dart as a
        // success carrying the JSON-encoded map.
        assertEquals("success", dart.call(channel, "listen", null).kind);
        sink.success(map("event", "completed"));
        dart.call(channel, "cancel", null);
        sink.success(map("event", "dropped"));
        assertEquals(List.of(channel + " success {\"event\":\"initialized\"}", channel + " success {\"event\":\"completed\"}"), dart.callsToDart());
    }
}

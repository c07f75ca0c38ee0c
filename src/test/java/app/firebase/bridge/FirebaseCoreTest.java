/*
 * Tests FirebaseCorePlugin through its Pigeon channels on a DartExecutor. Attaching the plugin
 * installs handlers for the core and app host APIs. Dart then calls initializeCore, initializeApp
 * or delete, and the replies describe the apps. Replies can finish after dart.call returns, so
 * await polls them. Apps made in a test are deleted in the test, so they stay out of FirebaseApp's
 * static registry for later tests.
 */
package app.firebase.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugins.firebase.core.FirebaseAppHostApi;
import io.flutter.plugins.firebase.core.FirebaseCoreHostApi;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.core.PigeonFirebaseOptions;
import io.flutter.plugins.firebase.core.PigeonInitializeResponse;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The firebase_core plug-in attached as the engine attaches it, and asked by Dart for its apps. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseCoreTest {
    /**
     * Name under which the Crashlytics plug-in is registered; it is also the key for its constants
     * in each app description.
     */
    private static final String CRASHLYTICS = "plugins.flutter.io/firebase_crashlytics";

    /**
     * Polls every 5 ms until the reply is done or 10 seconds pass, then returns the reply as it
     * stands.
     */
    private static Reply await(Reply reply) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!reply.done && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        return reply;
    }

    @Test
    public void attachedPluginDescribesEveryAppWithItsPluginConstants() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DartExecutor dart = new DartExecutor();
        FlutterFirebasePluginRegistry.registerPlugin(CRASHLYTICS, new FlutterFirebaseCrashlyticsPlugin());
        // Collection is switched off in Crashlytics' shared preferences, and the default app's
        // plugin constants then report false.
        context.getSharedPreferences("com.google.firebase.crashlytics", 0).edit().putBoolean("firebase_crashlytics_collection_enabled", false).commit();
        FirebaseApp defaultApp = FirebaseApp.initializeApp(context, new FirebaseOptions("1:42:android:ab", "key", null, "UA-1", "42", "bucket", "caress"), "[DEFAULT]");
        // The second app has only an app id and a database URL; its missing strings come back as
        // empty strings.
        FirebaseApp secondApp = FirebaseApp.initializeApp(context, new FirebaseOptions("1:43:android:cd", null, "https://db", null, null, null, null), "second");
        FirebaseCorePlugin plugin = new FirebaseCorePlugin();
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(context, dart);
        try {
            plugin.onAttachedToEngine(binding);
            assertSame(context, plugin.context);
            // initializeCore describes every app in no fixed order, so the list is sorted by name,
            // and [DEFAULT] sorts before second.
            List<PigeonInitializeResponse> apps = new ArrayList<>((List<PigeonInitializeResponse>) await(dart.call(FirebaseCoreHostApi.CHANNEL, "initializeCore", null)).value);
            apps.sort(Comparator.comparing(app -> app.name));

            PigeonInitializeResponse first = apps.get(0);
            assertEquals(List.of("[DEFAULT]", "key", "1:42:android:ab", "42", "caress", "bucket", "UA-1"),
                    List.of(first.name, first.options.apiKey, first.options.appId, first.options.messagingSenderId, first.options.projectId, first.options.storageBucket, first.options.trackingId));
            assertEquals(Map.of(CRASHLYTICS, Map.of("isCrashlyticsCollectionEnabled", false)), first.pluginConstants);
            PigeonInitializeResponse second = apps.get(1);
            assertEquals(List.of("second", "", "", "", "https://db"), List.of(second.name, second.options.apiKey, second.options.messagingSenderId, second.options.projectId, second.options.databaseURL));
            // Each app gets an entry for the Crashlytics plug-in, but only the default app's entry
            // holds the collection flag; the second app gets an empty map.
            assertEquals(Map.of(CRASHLYTICS, Map.of()), second.pluginConstants);
            assertEquals(Boolean.TRUE, second.isAutomaticDataCollectionEnabled);

            // Detaching clears the context and removes the handlers, so the same call then gets
            // notImplemented.
            plugin.onDetachedFromEngine(binding);
            assertNull(plugin.context);
            assertEquals("notImplemented", dart.call(FirebaseCoreHostApi.CHANNEL, "initializeCore", null).kind);
        } finally {
            defaultApp.delete();
            secondApp.delete();
        }
    }

    @Test
    public void dartInitializesAnAppAndDeletesIt() throws Exception {
        DartExecutor dart = new DartExecutor();
        new FirebaseCorePlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), dart));
        // The fifth option, the auth domain, is stored apart in customAuthDomain under the app's
        // name.
        PigeonFirebaseOptions options = new PigeonFirebaseOptions("key", "1:7:android:ef", "7", "demo", "auth.example.com", null, "bucket", null, null, null, null, null, null, null);
        PigeonInitializeResponse app = (PigeonInitializeResponse) await(dart.call(FirebaseCoreHostApi.CHANNEL, "initializeApp", List.of("third", options))).value;
        assertEquals(List.of("third", "key", "1:7:android:ef", "7", "demo", "bucket"),
                List.of(app.name, app.options.apiKey, app.options.appId, app.options.messagingSenderId, app.options.projectId, app.options.storageBucket));
        assertEquals("auth.example.com", FlutterFirebasePlugin.customAuthDomain.get("third"));
        // Deleting through the app host API replies success with a null value and removes the app
        // from FirebaseApp.INSTANCES.
        assertEquals("success null", await(dart.call(FirebaseAppHostApi.CHANNEL, "delete", List.of("third"))).toString());
        assertFalse(FirebaseApp.INSTANCES.containsKey("third"));

        // An empty API key makes initializeApp fail with an error whose message carries the
        // options check's text.
        PigeonFirebaseOptions noKey = new PigeonFirebaseOptions("", "1:7:android:ef", null, null, null, null, null, null, null, null, null, null, null, null);
        assertTrue(await(dart.call(FirebaseCoreHostApi.CHANNEL, "initializeApp", List.of("fourth", noKey))).message.contains("ApiKey must be set."));
    }
}

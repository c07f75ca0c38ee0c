/*
 * Serves firebase_core host calls from Flutter by running each one on
 * FlutterFirebasePlugin.cachedThreadPool and completing a TaskCompletionSource, whose outcome
 * attachTaskCallback hands to the Flutter callback. onAttachedToEngine registers this object for
 * both host APIs and stores the application context that initializeApp's background job checks.
 * onDetachedFromEngine clears that context and unregisters. App descriptions come from
 * FirebaseCoreTask, and initializeCore sets initialized once it has described every registered
 * app.
 */
package app.firebase.bridge;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import android.content.Context;

import app.channel.TaskCallback;
import app.task.TaskRunnable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugins.firebase.core.FirebaseAppHostApi;
import io.flutter.plugins.firebase.core.FirebaseCoreHostApi;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.PigeonFirebaseOptions;
import io.flutter.plugins.firebase.core.PigeonInitializeResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FirebaseCorePlugin implements FlutterPlugin, FirebaseCoreHostApi, FirebaseAppHostApi {
    /**
     * Null before attach and after detach. BackgroundTaskRunnable case 0 fails with
     * IllegalStateException when it receives null.
     */
    public Context context;
    /**
     * Set only after initializeCore has described every app without failing.
     */
    public boolean initialized;

    /**
     * A null apiKey, gcmSenderId or projectId option becomes "". applicationId and the remaining options pass
     * through unchanged, and the other slots stay null.
     */
    public static PigeonFirebaseOptions toPigeonOptions(FirebaseOptions options) {
        String apiKey = options.getApiKey();
        if (apiKey == null) {
            apiKey = "";
        }
        String applicationId = options.getApplicationId();
        String gcmSenderId = options.getGcmSenderId();
        if (gcmSenderId == null) {
            gcmSenderId = "";
        }
        String projectId = options.getProjectId();
        return new PigeonFirebaseOptions(apiKey, applicationId, gcmSenderId, projectId != null ? projectId : "", null, options.getDatabaseUrl(), options.getStorageBucket(), null, options.getGaTrackingId(), null, null, null, null, null);
    }

    public static void attachTaskCallback(TaskCompletionSource taskSource, Function1 callback) {
        // Attaching after the job is queued is allowed, because a listener added to an already
        // completed Task still runs.
        taskSource.getTask().addOnCompleteListener(new TaskCallback(2, callback));
    }

    @Override
    public final void initializeApp(String appName, PigeonFirebaseOptions options, Function1 callback) {
        TaskCompletionSource taskSource = new TaskCompletionSource();
        // The constructor puts context, options and app name in slots first, third and second,
        // which is the layout case 0 reads.
        FlutterFirebasePlugin.cachedThreadPool.execute(new BackgroundTaskRunnable(this.context, options, appName, taskSource, this, 0));
        attachTaskCallback(taskSource, callback);
    }

    @Override
    public final void delete(String appName, Function1 callback) {
        TaskCompletionSource taskSource = new TaskCompletionSource();
        // Deletion is delegated to TaskRunnable with tag 7 and reported through the same kind of
        // source.
        FlutterFirebasePlugin.cachedThreadPool.execute(new TaskRunnable(appName, taskSource, 7));
        attachTaskCallback(taskSource, callback);
    }

    /**
     * Answers with the description of every app initialized so far, each built by FirebaseCoreTask.
     */
    @Override
    public final void initializeCore(Function1 callback) {
        TaskCompletionSource taskSource = new TaskCompletionSource();
        FlutterFirebasePlugin.cachedThreadPool.execute(() -> {
            try {
                List<FirebaseApp> apps;
                // Copies the registered apps while holding the map's own lock, so the work below
                // runs without that lock.
                synchronized (FirebaseApp.INSTANCES) {
                    apps = new ArrayList<>(FirebaseApp.INSTANCES.values());
                }
                List<PigeonInitializeResponse> descriptions = new ArrayList<>();
                for (FirebaseApp app : apps) {
                    TaskCompletionSource appSource = new TaskCompletionSource();
                    // Runs inline on this pool thread, so the await below returns as soon as run
                    // finishes. One failing app makes the whole call fail.
                    new FirebaseCoreTask(app, appSource, this).run();
                    descriptions.add((PigeonInitializeResponse) Tasks.await(appSource.getTask()));
                }
                this.initialized = true;
                taskSource.setResult(descriptions);
            } catch (Exception e) {
                taskSource.setException(e);
            }
        });
        attachTaskCallback(taskSource, callback);
    }

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
        FirebaseCoreHostApi.Companion.setUp(binaryMessenger, this);
        FirebaseAppHostApi.Companion.setUp(binaryMessenger, this);
        // Kept for later initializeApp calls; the application context is not tied to any activity.
        this.context = binding.getApplicationContext();
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Later initializeApp calls capture this null and fail, while jobs already queued keep the
        // context they captured.
        this.context = null;
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
        // Passing null removes this object's handlers from the messenger.
        FirebaseCoreHostApi.Companion.setUp(binaryMessenger, null);
        FirebaseAppHostApi.Companion.setUp(binaryMessenger, null);
    }
}

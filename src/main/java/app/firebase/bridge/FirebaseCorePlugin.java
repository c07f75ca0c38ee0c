package app.firebase.bridge;

import H5.a_2;
import H5.d_2;
import H5.e_2;
import H5.g_2;
import H5.h_2;

import P3.k_2;

import android.content.Context;

import app.channel.TaskCallback;
import app.task.TaskRunnable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FirebaseCorePlugin implements FlutterPlugin, h_2, e_2 {
    /**
     * Null while no engine is attached. It is set on attach and cleared on detach.
     */
    public Context context;
    public boolean initialized;

    /**
     * A null apiKey, e or h option becomes "". applicationId and the remaining options pass
     * through unchanged, and the other slots stay null.
     */
    public static a_2 toPigeonOptions(n4.i_2 options) {
        String apiKey = options.a;
        if (apiKey == null) {
            apiKey = "";
        }
        String applicationId = options.b;
        String optionE = options.e;
        if (optionE == null) {
            optionE = "";
        }
        String optionH = options.h;
        return new a_2(apiKey, applicationId, optionE, optionH != null ? optionH : "", null, options.c, options.f, null, options.d, null, null, null, null, null);
    }

    public static void attachTaskCallback(k_2 taskSource, Function1 callback) {
        taskSource.a.i(new TaskCallback(2, callback));
    }

    @Override
    public final void initializeApp(String appName, a_2 options, Function1 callback) {
        k_2 taskSource = new k_2();
        FlutterFirebasePlugin.cachedThreadPool.execute(new BackgroundTaskRunnable(this.context, options, appName, taskSource, this, 0));
        attachTaskCallback(taskSource, callback);
    }

    @Override
    public final void delete(String appName, Function1 callback) {
        k_2 taskSource = new k_2();
        FlutterFirebasePlugin.cachedThreadPool.execute(new TaskRunnable(appName, taskSource, 7));
        attachTaskCallback(taskSource, callback);
    }

    /**
     * Answers with the description of every app initialized so far, each built by FirebaseCoreTask.
     */
    @Override
    public final void initializeCore(Function1 callback) {
        k_2 taskSource = new k_2();
        FlutterFirebasePlugin.cachedThreadPool.execute(() -> {
            try {
                List<n4.f_2> apps;
                synchronized (n4.f_2.apps) {
                    apps = new ArrayList<>(n4.f_2.apps.values());
                }
                List<H5.b_2> descriptions = new ArrayList<>();
                for (n4.f_2 app : apps) {
                    k_2 appSource = new k_2();
                    new FirebaseCoreTask(app, appSource, this).run();
                    descriptions.add((H5.b_2) B4.B0_2.d(appSource.a));
                }
                this.initialized = true;
                taskSource.b(descriptions);
            } catch (Exception e) {
                taskSource.a(e);
            }
        });
        attachTaskCallback(taskSource, callback);
    }

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
        g_2.a(h_2.e, binaryMessenger, this);
        d_2.a(e_2.d, binaryMessenger, this);
        // The context is stored only after both calls have passed this.
        this.context = binding.getApplicationContext();
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // The context is cleared first. Then the same two calls as on attach are repeated with
        // null in place of this.
        this.context = null;
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
        g_2.a(h_2.e, binaryMessenger, null);
        d_2.a(e_2.d, binaryMessenger, null);
    }
}

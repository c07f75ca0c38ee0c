/*
 * Checks small Runnable and callback classes that pass work from one library component to another.
 * The same class, such as TaskRunnable, BackgroundTaskRunnable or SubtitleTask, is built with
 * different receivers and an integer argument, and each combination does a different hand-off.
 * Each test builds fakes that record what reached them, runs the task directly on the test thread
 * and checks the recorded effect.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.IntentSender;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.SharedElementCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.AnimationEffect;
import androidx.fragment.app.AnimationInfo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.SpecialEffectsController.Operation;
import androidx.fragment.app.TransitionEffect;

import app.bridge.DispatchTask;
import app.firebase.bridge.BackgroundTaskRunnable;
import app.speech.CallbackAdapter;
import app.subtitle.SubtitleTask;

import async.PendingResult;

import androidx.activity.EdgeToEdgeImpl;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.SettableFuture;
import com.yalantis.ucrop.UCropActivity;

import holders.PayloadReceiver;
import holders.ReceiverHolder;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.platform.PlatformPlugin;
import io.flutter.plugin.platform.SystemUiVisibilityListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import loader.UriLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pages.PageController;
import pages.PageEntry;
import pages.PageRequest;
import pages.PageSession;
import pages.PageState;

import panels.PanelController;
import panels.PanelEntry;
import panels.PanelRequest;
import panels.PanelSession;
import panels.PanelState;

import sequencer.RunningState;
import sequencer.TaskNonReentrantExecutor;

import session.SessionController;

@RunWith(RobolectricTestRunner.class)
public class HubLibraryRolesTest {

    @Test
    public void systemUiChangeIsSentToDart() {
        // This DartExecutor keeps the calls sent over its channels, and callsToDart reads them
        // back.
        DartExecutor dart = new DartExecutor();
        SystemUiVisibilityListener listener = new SystemUiVisibilityListener(new PlatformPlugin(new PlatformChannel(dart)));
        // A first argument of 0 reports true and 4 reports false, in that order, through the
        // platform plug-in to Dart.
        new DispatchTask(0, 3, listener).run();
        new DispatchTask(4, 3, listener).run();
        assertEquals(Arrays.asList("flutter/platform SystemChrome.systemUIChange [true]",
                "flutter/platform SystemChrome.systemUIChange [false]"), dart.callsToDart());
    }

    @Test
    public void backDispatcherGetsTheActivityDispatcherOnCreate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher();
        // With 24, the task gives the dispatcher the activity's OnBackInvokedDispatcher, and
        // assertSame checks it is the very same object.
        new TaskRunnable(activity, dispatcher, 24).run();
        assertSame(activity.getOnBackInvokedDispatcher(), dispatcher.invoker);
    }

    @Test
    public void activityResultsReachALaunchedCallbackOnceOrWaitAsPending() {
        ActivityResultRegistry registry = new ActivityResultRegistry();
        List<Object> results = new ArrayList<>();
        // Registry state is set by hand: codes 7 and 8 map to keys, but only pick is marked
        // launched and has a callback.
        registry.rcToKey.put(7, "pick");
        registry.rcToKey.put(8, "later");
        registry.launchedKeys.add("pick");
        registry.keyToCallback.put("pick", new ActivityResultRegistry.CallbackAndContract(result -> results.add(result)));
        // The first result for a launched key reaches the callback. The second for code 7 does
        // not, so delivery uses up the launched mark. Code 8 has no callback, so its parsed result
        // waits in parsedPendingResults. Code 9 has no key and is dropped.
        new app.speech.TaskRunnable(7, 1, registry, new ActivityResultContract.SynchronousResult("value")).run();
        new app.speech.TaskRunnable(7, 1, registry, new ActivityResultContract.SynchronousResult("again")).run();
        new app.speech.TaskRunnable(8, 1, registry, new ActivityResultContract.SynchronousResult("kept")).run();
        new app.speech.TaskRunnable(9, 1, registry, new ActivityResultContract.SynchronousResult("unknown")).run();
        assertEquals(Arrays.asList("value"), results);
        assertEquals("kept", registry.parsedPendingResults.get("later"));

        // Marked launched again so that the failure below reaches the callback.
        registry.launchedKeys.add("pick");
        IntentSender.SendIntentException failure = new IntentSender.SendIntentException("no sender");
        // Given a SendIntentException, the task delivers a failed ActivityResult: result code 0
        // and the exception under the send-intent extra.
        new app.speech.TaskRunnable(7, 2, registry, failure).run();
        ActivityResult result = (ActivityResult) results.get(1);
        assertEquals(0, result.resultCode);
        assertSame(failure, result.data.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
    }

    @Test
    public void sequencerPassesTheFutureOnOrCancelsATaskThatHasNotRun() throws Exception {
        ListenableFutureTask<Object> done = ListenableFutureTask.create(() -> "first");
        done.run();
        SettableFuture<Object> output = SettableFuture.create();
        SettableFuture<Object> input = SettableFuture.create();
        TaskNonReentrantExecutor state = new TaskNonReentrantExecutor();
        // After run, output takes input's value once input completes. The value set later still
        // arrives, so the link waits rather than reading at run time.
        new BackgroundTaskRunnable(done, output, input, input, state, 4).run();
        input.set("second");
        assertEquals("second", output.get());

        ListenableFutureTask<Object> waiting = ListenableFutureTask.create(() -> "never");
        // An already cancelled future in the fourth slot cancels the task that has not run and
        // moves the shared state to CANCELLED.
        new BackgroundTaskRunnable(waiting, SettableFuture.create(), input, Futures.immediateCancelledFuture(), state, 4).run();
        assertTrue(waiting.isCancelled());
        assertSame(RunningState.CANCELLED, state.get());
    }

    @Test
    public void cropScreenDrawsEdgeToEdgeWithEachBarsScrim() {
        Activity activity = Robolectric.buildActivity(UCropActivity.class).setup().get();
        View view = activity.getWindow().getDecorView();
        SystemBarStyle dark = new SystemBarStyle(0x11111111, 0x22222222, resources -> Boolean.TRUE);
        SystemBarStyle light = new SystemBarStyle(0x33333333, 0x44444444, resources -> Boolean.FALSE);
        // The first style goes to the status bar and the second to the navigation bar. Each
        // style's detector picks one of its two colors: false picks the first, true the second.
        new BackgroundTaskRunnable(new EdgeToEdgeImpl(), light, dark, activity, view, 5).run();
        assertEquals(0x22222222, activity.getWindow().getNavigationBarColor());
        assertEquals(0x33333333, activity.getWindow().getStatusBarColor());
    }

    /**
     * The fragment logs its name each time its entering transition callback is read, so the test
     * sees which fragment of the pair was used.
     */
    private static Fragment fragment(List<String> reads, String name) {
        return new Fragment() {
            @Override
            public SharedElementCallback getEnterTransitionCallback() {
                reads.add(name);
                return null;
            }
        };
    }

    @Test
    public void fragmentEffectsCompleteTheOperationAndReadTheEnteringCallback() {
        List<String> reads = new ArrayList<>();
        Operation in = new Operation(fragment(reads, "in"));
        Operation out = new Operation(fragment(reads, "out"));
        new SubtitleTask(in, out, new TransitionEffect(true), 9).run();
        new SubtitleTask(in, out, new TransitionEffect(false), 9).run();
        // The effect's flag decides which operation's fragment is read: true reads out, false
        // reads in.
        assertEquals(Arrays.asList("out", "in"), reads);

        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        container.addView(view);
        // startViewTransition keeps a removed view attached until the transition ends, which is
        // why the parent is still the container below.
        container.startViewTransition(view);
        container.removeView(view);
        Operation operation = new Operation(new Fragment());
        AnimationEffect effect = new AnimationEffect(new AnimationInfo(operation));
        operation.addEffect(effect);
        assertSame(container, view.getParent());
        // With 8, the task ends the view transition, which detaches the view, and completes the
        // operation the effect was added to.
        new SubtitleTask(container, view, effect, 8).run();
        assertTrue(operation.complete);
        assertNull(view.getParent());
    }

    @Test
    public void storeStepLabelsTheSessionAndCommitsANewState() {
        PageController pages = new PageController();
        PageState state = new PageState();
        new SubtitleTask(new PageRequest(new PageSession(pages)), "page", new PageEntry() {
            public PageState createState() {
                return state;
            }

            public int getId() {
                return 3;
            }
        }, 7).run();
        // The new state is committed under the entry's id.
        assertSame(state, pages.committed.get(3));

        PanelController panels = new PanelController();
        PanelSession session = new PanelSession(panels);
        new SubtitleTask(new PanelRequest(session), "panel", new PanelEntry() {
            public PanelState createState() {
                return null;
            }

            public int getId() {
                return 4;
            }
        }, 13).run();
        // When createState gives null, only the label is set: nothing is committed and the
        // controller is not marked dirty.
        assertEquals("panel", session.label);
        assertTrue(panels.committed.isEmpty());
        assertFalse(panels.dirty);
    }

    @Test
    public void runnablesHandOnToTheirReceivers() throws Exception {
        List<String> sent = new ArrayList<>();
        // With 8, the string is handed to the sink.
        new TaskRunnable((messages.MessageSink) sent::add, "hello", 8).run();
        assertEquals(Arrays.asList("hello"), sent);

        UriLoader loader = new UriLoader();
        loader.loading = true;
        Uri uri = Uri.parse("content://media/1");
        // With 19, the loader stops loading and records the URI.
        new TaskRunnable(loader, uri, 19).run();
        assertFalse(loader.loading);
        assertEquals(Arrays.asList(uri), loader.loaded);

        SessionController controller = new SessionController();
        // The future's value is copied into the controller; the future is already complete, so
        // nothing waits.
        new TaskRunnable(controller, 0, Futures.immediateFuture("ready")).run();
        assertEquals("ready", controller.result);
        // With 21, the list is stored as the controller's items.
        new TaskRunnable(controller, ImmutableList.copyOf(Arrays.asList("a", "b")), 21).run();
        assertEquals(Arrays.asList("a", "b"), controller.items);

        ReceiverHolder owner = new ReceiverHolder();
        List<Object> handed = new ArrayList<>();
        owner.receiver = (PayloadReceiver) (index, payload) -> handed.add(index + ":" + payload);
        // The receiver gets the first argument as its index, together with the payload.
        new app.speech.TaskRunnable(5, 9, owner, "payload").run();
        assertEquals(Arrays.asList("5:payload"), handed);

        PendingResult pending = new PendingResult();
        IllegalStateException error = new IllegalStateException("gone");
        // The adapter is bound to PendingResult's fail method by name and JVM descriptor. Invoking
        // it with the error fails the future, so get wraps that same error in an
        // ExecutionException.
        new CallbackAdapter(1, pending, PendingResult.class, "fail", "fail(Ljava/lang/Throwable;)Z", 0, 0, 1).invoke(error);
        assertSame(error, assertThrows(ExecutionException.class, () -> pending.future.get()).getCause());
    }
}

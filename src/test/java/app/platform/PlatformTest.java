/*
 * Checks the audio focus and remote user helpers against Robolectric's framework shadows. One test
 * hands the framework request held by AudioFocusRequestCompat to the shadowed AudioManager and
 * sends a focus loss back through the stored listener. Another shows AudioFocusHandler delivering
 * changes on its handler's thread. The last pins down the equality rules of the remote user keys.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import app.playback.AudioFocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @Test
    public void focusRequestReachesTheAudioManager() {
        AudioManager audioManager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        List<Integer> changes = new ArrayList<>();
        // Records each focus change in order, to show what came back through the framework.
        AudioFocusListener listener = changes::add;
        Handler handler = new Handler(Looper.getMainLooper());
        AudioFocusRequestCompat request = new AudioFocusRequestCompat(AudioManager.AUDIOFOCUS_GAIN, listener, handler,
                AudioFocusRequestCompat.FOCUS_DEFAULT_ATTR, true);

        // The cast relies on frameworkRequest holding a real android.media.AudioFocusRequest.
        android.media.AudioFocusRequest framework = (android.media.AudioFocusRequest) request.frameworkRequest;
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, audioManager.requestAudioFocus(framework));
        assertEquals(AudioAttributes.USAGE_MEDIA, framework.getAudioAttributes().getUsage());
        // The default attributes carry media usage, and the final true argument turns on pausing
        // when ducked.
        assertTrue(framework.willPauseWhenDucked());
        // Firing a loss on the listener the shadow captured shows that the framework request
        // forwards to our listener.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(List.of(AudioManager.AUDIOFOCUS_LOSS), changes);
        // Requests built from the same arguments compare equal.
        assertEquals(request, new AudioFocusRequestCompat(AudioManager.AUDIOFOCUS_GAIN, listener, handler,
                AudioFocusRequestCompat.FOCUS_DEFAULT_ATTR, true));
    }

    @Test
    public void focusChangesArriveOnTheHandlersLooper() throws InterruptedException {
        HandlerThread thread = new HandlerThread("focus");
        thread.start();
        BlockingQueue<String> seen = new ArrayBlockingQueue<>(1);
        AudioFocusHandler handler = new AudioFocusHandler(
                change -> seen.add(change + " on " + Thread.currentThread().getName()), new Handler(thread.getLooper()));
        handler.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // -2 is the value of AUDIOFOCUS_LOSS_TRANSIENT. The thread name shows the change was
        // posted to the focus thread, not run on the caller. poll waits because delivery is
        // asynchronous.
        assertEquals("-2 on focus", seen.poll(5, TimeUnit.SECONDS));
        // Stops the thread's looper so it does not outlive the test.
        thread.quit();
    }

    @Test
    public void keysCompareIndexOnlyWhenBothAreKnown() {
        RemoteUserInfoImplBase unknown = new RemoteUserInfoImplApi28("com.example", -1, 1000);
        RemoteUserInfoImplBase known = new RemoteUserInfoImplApi28("com.example", 5, 1000);
        // -1 in the second argument matches any value there, and the two hash alike, as equal
        // objects must.
        assertEquals(unknown, known);
        assertEquals(unknown.hashCode(), known.hashCode());
        // Two known values in the second argument must be equal, and the third argument always
        // counts, even when the second is -1.
        assertNotEquals(new RemoteUserInfoImplApi28("com.example", 2, 1000), known);
        assertNotEquals(new RemoteUserInfoImplApi28("com.example", -1, 1001), unknown);
    }
}

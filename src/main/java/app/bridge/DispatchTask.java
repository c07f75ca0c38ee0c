/*
 * Runs one of several small callbacks, chosen by mode, on the target object with the integer
 * argument. The callbacks report ZIP progress to Flutter, forward an audio focus change to a
 * listener, send an analytics event for a renderer, or report system UI visibility to Flutter.
 * They can also publish a stream volume change or apply an audio focus change through the player's
 * focus manager. Each mode casts target to a different type, so the mode and target given to a
 * constructor must agree, or run fails with a ClassCastException. run reads only the three fields
 * fixed at construction.
 */
package app.bridge;

import app.task.TaskRunnable;

import android.media.AudioManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.media3.common.audio.AudioFocusRequestCompat.OnAudioFocusChangeListenerHandlerCompat;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.exoplayer.AudioFocusManager;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.StreamVolumeManager;
import androidx.media3.exoplayer.StreamVolumeUpdate;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.EventCallback;

import com.zaldelio.player.caress_player.MainActivity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.SystemUiVisibilityListener;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask implements Runnable {
  /**
   * Selects the branch in run: values 0 to 4 have their own cases, and any other value falls to
   * the audio focus manager branch.
   */
  public final int mode;
  public final Object target;
  /**
   * Its meaning depends on mode: a progress value, a focus change code, a renderer index, system
   * UI visibility flags or a stream volume.
   */
  public final int arg;

  /**
   * The parameter order here is arg, mode, target, which differs from the field order.
   */
  public DispatchTask(int arg, int mode, Object target) {
    this.mode = mode;
    this.target = target;
    this.arg = arg;
  }

  @Override
  public final void run() {
    int arg = this.arg;
    Object target = this.target;
    switch (this.mode) {
      case 0:
        MethodChannel progressChannel = ((MainActivity) target).progressChannel;
        // Kotlin lateinit check: if the activity's progress channel was never assigned, run throws
        // instead of sending anything.
        if (progressChannel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("_progressChannel");
          throw null;
        }
        // Sends arg as the zipProgress argument without waiting for a reply.
        progressChannel.invokeMethod("zipProgress", arg, null);
        return;
      case 1:
        ((AudioManager.OnAudioFocusChangeListener) ((OnAudioFocusChangeListenerHandlerCompat) target).listener).onAudioFocusChange(arg);
        return;
      case 2:
        ExoPlayerImpl player = (ExoPlayerImpl) target;
        DefaultAnalyticsCollector analytics = player.analytics;
        // arg indexes player.renderers, so it must lie within that array or this line throws.
        int rendererState = ((BaseRenderer) player.renderers[arg].renderer).state;
        // Sends event id 1033, with callback selector 12, stamped with the collector's current
        // event time.
        analytics.send(analytics.currentEventTime(), 1033, new EventCallback(12));
        return;
      case 3:
        PlatformChannel platformChannel = ((SystemUiVisibilityListener) target).plugin.platformChannel;
        // The fullscreen flag clear means the system UI became visible
        if ((arg & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
          platformChannel.channel.invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.TRUE}), null);
        } else {
          platformChannel.channel.invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.FALSE}), null);
        }
        return;
      case 4:
        ExoPlayerImpl.ComponentListener owner = (ExoPlayerImpl.ComponentListener) ((StreamVolumeManager) target).listener;
        BackgroundThreadStateHandler volumeState = owner.player.volumeState;
        StreamVolumeUpdate event = new StreamVolumeUpdate(arg);
        // Must run on the looper of the state handler's foreground handler; otherwise checkState
        // throws before any counter or state changes.
        Assertions.checkState(Looper.myLooper() == volumeState.foregroundHandler.handler.getLooper());
        // The pending count rises before the background task carrying the volume event is queued.
        volumeState.pendingOperations++;
        volumeState.runInBackground(new TaskRunnable(volumeState, event, 26));
        Integer previous = (Integer) volumeState.foregroundState;
        // The foreground state takes the new volume right away, without waiting for the background
        // task.
        volumeState.updateStateInForeground(arg);
        return;
      default:
        AudioFocusManager focusManager = (AudioFocusManager) ((OnAudioFocusChangeListenerHandlerCompat) target).listener;
        // Both kinds of transient loss enter here: with ducking the focus state becomes 3, and a
        // plain transient loss tells the player first and then records state 2.
        if (arg == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK || arg == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
          if (arg != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            focusManager.setAudioFocusState(3);
          } else {
            ExoPlayerImpl.ComponentListener playerControl = focusManager.playerControl;
            if (playerControl != null) {
              ExoPlayerImpl exoPlayer = playerControl.player;
              exoPlayer.verifyApplicationThread();
              // The first argument is 0 for a transient loss, -1 for a permanent loss and 1 on
              // gain; the last is 2 when playWhenReady was set and 1 otherwise.
              exoPlayer.updatePlayWhenReady(0, exoPlayer.playbackInfo.playWhenReady, exoPlayer.playbackInfo.playWhenReady ? 2 : 1);
            }
            focusManager.setAudioFocusState(2);
          }
        } else if (arg == AudioManager.AUDIOFOCUS_LOSS) {
          ExoPlayerImpl.ComponentListener playerControl = focusManager.playerControl;
          if (playerControl != null) {
            ExoPlayerImpl exoPlayer = playerControl.player;
            exoPlayer.verifyApplicationThread();
            exoPlayer.updatePlayWhenReady(-1, exoPlayer.playbackInfo.playWhenReady, exoPlayer.playbackInfo.playWhenReady ? 2 : 1);
          }
          // A permanent loss gives focus up instead of recording a state.
          focusManager.abandonAudioFocusIfHeld();
        } else if (arg != AudioManager.AUDIOFOCUS_GAIN) {
          // Any code other than gain and the three losses is logged and otherwise ignored.
          Log.w("AudioFocusManager", "Unknown focus change type: " + arg);
        } else {
          // On gain, state 1 is recorded before the player is told.
          focusManager.setAudioFocusState(1);
          ExoPlayerImpl.ComponentListener playerControl = focusManager.playerControl;
          if (playerControl != null) {
            ExoPlayerImpl exoPlayer = playerControl.player;
            exoPlayer.verifyApplicationThread();
            exoPlayer.updatePlayWhenReady(1, exoPlayer.playbackInfo.playWhenReady, 1);
          }
        }
        return;
    }
  }

  /**
   * Shortcut that always builds a mode 2 task; the boolean is not read.
   */
  public DispatchTask(ExoPlayerImpl player, int arg, boolean unused) {
    this.mode = 2;
    this.target = player;
    this.arg = arg;
  }
}

package app.bridge;

import app.task.TaskRunnable;

import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.zaldelio.player.caress_player.MainActivity;

import i0.M;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.SystemUiVisibilityListener;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask implements Runnable {
  public final int mode;
  public final Object target;
  public final int arg;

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
        if (progressChannel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("_progressChannel");
          throw null;
        }
        progressChannel.invokeMethod("zipProgress", arg, null);
        return;
      case 1:
        ((AudioManager.OnAudioFocusChangeListener) ((c0.g_2) target).D).onAudioFocusChange(arg);
        return;
      case 2:
        M player = (M) target;
        j0.e_2 analytics = player.X;
        int rendererState = ((i0.b_2) player.B[arg].e).C;
        analytics.N(analytics.M(), 1033, new j0.b_2(12));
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
        i0.B_2 owner = (i0.B_2) ((g3.e_2) target).D;
        G6.k_2 listeners = owner.B.e0_3;
        i0.A_2 event = new i0.A_2(arg);
        D3.a_2.A(Looper.myLooper() == ((e0.B_2) listeners.c).a.getLooper());
        listeners.a++;
        listeners.p(new TaskRunnable(listeners, event, 26));
        Integer previous = (Integer) listeners.e;
        listeners.r(arg);
        return;
      default:
        o2.b_2 focusManager = (o2.b_2) ((c0.g_2) target).D;
        if (arg == -3 || arg == -2) {
          if (arg != -2) {
            focusManager.b(3);
          } else {
            o2.r_2 holder = focusManager.c;
            if (holder != null) {
              o2.u_2 player2 = holder.B;
              player2.n0();
              player2.k0(0, player2.B0.l, player2.B0.l ? 2 : 1);
            }
            focusManager.b(2);
          }
        } else if (arg == -1) {
          o2.r_2 holder2 = focusManager.c;
          if (holder2 != null) {
            o2.u_2 player2 = holder2.B;
            player2.n0();
            player2.k0(-1, player2.B0.l, player2.B0.l ? 2 : 1);
          }
          focusManager.a();
        } else if (arg != 1) {
          io.flutter.view.g_2.i(38, arg, "Unknown focus change type: ", "AudioFocusManager");
        } else {
          focusManager.b(1);
          o2.r_2 holder3 = focusManager.c;
          if (holder3 != null) {
            o2.u_2 player2 = holder3.B;
            player2.n0();
            player2.k0(1, player2.B0.l, 1);
          }
        }
        return;
    }
  }

  public DispatchTask(M player, int arg, boolean unused) {
    this.mode = 2;
    this.target = player;
    this.arg = arg;
  }
}

package monitor;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.util.Log;
import java.util.Locale;

/** Watches what on the device may break binaural playback, and holds the device callback while the engine runs. */
public final class BinauralIntegrityMonitor {
    private static final String TAG = "BinauralIntegrityMonitor";

    public final Context context;
    public DeviceCallback deviceCallback;

    public BinauralIntegrityMonitor(Context context) {
        this.context = context;
    }

    /** True when the device offers a Dolby audio effect. */
    public static boolean hasDolbyEffect() {
        try {
            AudioEffect.Descriptor[] descriptors = AudioEffect.queryEffects();
            if (descriptors != null) {
                for (AudioEffect.Descriptor descriptor : descriptors) {
                    String names = (descriptor.name + " " + descriptor.implementor).toLowerCase(Locale.ROOT);
                    if (names.contains("dolby")) {
                        Log.d(TAG, "Dolby 效果器: " + descriptor.name);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "queryEffects 异常: " + e.getMessage());
        }
        return false;
    }
}

package monitor;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/** Runs its listener whenever an audio output device is added or removed. */
public final class DeviceCallback extends AudioDeviceCallback {
    private final Runnable onChange;

    public DeviceCallback(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        onChange.run();
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        onChange.run();
    }
}

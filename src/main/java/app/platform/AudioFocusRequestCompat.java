/*
 * Bundles the settings of an audio focus request and, from API 26, also builds the framework
 * request object from them. Below API 26, a listener whose handler is not on the main looper is
 * wrapped in AudioFocusHandler so that callbacks arrive on that handler's looper. A static block
 * builds the default media-usage attributes, picking the builder class by API level. Equality and
 * hashing cover the settings but not frameworkRequest.
 */
package app.platform;

import app.media.AudioAttributesBuilder;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioAttributesImpl;

import app.playback.AudioFocusListener;

import java.util.Objects;

/**
 * 该类指定如何使用用于请求移动设备的音频的音频焦点 {@link AudioManager}管理器。
 */
public final class AudioFocusRequestCompat {
    public final int focusGain;
    public final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    public final Handler handler;
    public final boolean willPauseWhenDucked;
    public final AudioAttributesCompat audioAttributes;
    /**
     * Null below API 26; otherwise it holds whatever AudioFocusRequestApi26.create returns.
     */
    public final Object frameworkRequest;

    public static final AudioAttributesCompat FOCUS_DEFAULT_ATTR;
    static {
        AudioAttributesBuilder builder;
        // Both branches pass the same constructor argument, 7; only the builder class differs by
        // API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new AudioAttributesBuilderApi26(7);
        } else {
            builder = new AudioAttributesBuilder(7);
        }

        builder.setUsage(AudioAttributesCompat.USAGE_MEDIA);
        AudioAttributesImpl impl = builder.build();
        AudioAttributesCompat compat = new AudioAttributesCompat();
        compat.mImpl = impl;
        FOCUS_DEFAULT_ATTR = compat;
    }

    public AudioFocusRequestCompat(
            int focusGain,
            AudioFocusListener listener,
            Handler handler,
            AudioAttributesCompat audioAttributesCompat,
            boolean willPauseWhenDucked
    ) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributesCompat;
        this.willPauseWhenDucked = willPauseWhenDucked;
        // Below API 26, handler must be non-null because its looper is read. From API 26 the &&
        // short-circuits and the looper is never checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && handler.getLooper() != Looper.getMainLooper()) {
            this.onAudioFocusChangeListener = new AudioFocusHandler(listener, handler);
        } else {
            this.onAudioFocusChangeListener = listener;
        }

        // The listener passed to the request is the one chosen above, which from API 26 is always
        // the caller's listener itself. The attributes are cast to the framework AudioAttributes
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Null attributes are passed through as null rather than replaced with
            // FOCUS_DEFAULT_ATTR.
            frameworkRequest = AudioFocusRequestApi26.create(
                    focusGain,
                    audioAttributesCompat != null ? (AudioAttributes) audioAttributesCompat.mImpl.getAudioAttributes() : null,
                    willPauseWhenDucked,
                    this.onAudioFocusChangeListener,
                    handler
            );
        } else {
            frameworkRequest = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AudioFocusRequestCompat)) {
            return false;
        } else {
            AudioFocusRequestCompat other = (AudioFocusRequestCompat) o;
            // The listener is compared with its own equals. AudioFocusHandler does not override
            // equals, so a wrapped listener matches only the same wrapper instance.
            return this.focusGain == other.focusGain && this.willPauseWhenDucked == other.willPauseWhenDucked && Objects.equals(this.onAudioFocusChangeListener, other.onAudioFocusChangeListener) && Objects.equals(this.handler, other.handler) && Objects.equals(this.audioAttributes, other.audioAttributes);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps the two consistent.
        return Objects.hash(this.focusGain, this.onAudioFocusChangeListener, this.handler, this.audioAttributes, this.willPauseWhenDucked);
    }
}

package app.platform;

import app.media.AudioAttributesBuilder;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

/**
 * API 26 起直接使用框架的 {@link AudioAttributes.Builder}。
 */
public final class AudioAttributesBuilderApi26 extends AudioAttributesBuilder {
    /**
     * Relies on the inherited builder being an AudioAttributes.Builder. Every cast below throws
     * ClassCastException otherwise.
     */
    public AudioAttributesBuilderApi26(int inputType) {
        super(inputType);
    }

    @Override
    public final AudioAttributesBuilder setUsage2(int usage) {
        ((AudioAttributes.Builder) builder).setUsage(usage);
        return this;
    }

    /**
     * Behaves exactly like setUsage2. The usage value goes to the framework builder unchanged,
     * with no compat mapping.
     */
    @Override
    public final AudioAttributesBuilder setUsageCompat(int usage) {
        ((AudioAttributes.Builder) builder).setUsage(usage);
        return this;
    }

    @Override
    public final AudioAttributesImpl build2() {
        // Each call builds a new framework AudioAttributes and wraps it in
        // AudioAttributesImplApi26.
        AudioAttributesImplApi26 impl = new AudioAttributesImplApi26();
        impl.mAudioAttributes = ((AudioAttributes.Builder) builder).build();
        return impl;
    }
}

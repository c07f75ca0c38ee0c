package app.platform;

import app.media.AudioAttributesBuilder;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

/**
 * API 26 起直接使用框架的 {@link AudioAttributes.Builder}。
 */
public final class AudioAttributesBuilderApi26 extends AudioAttributesBuilder {
    public AudioAttributesBuilderApi26(int kind) {
        super(kind);
    }

    /**
     * The usage value goes to the framework builder unchanged, with no compat mapping.
     */
    @Override
    public final AudioAttributesBuilder setUsage(int usage) {
        builder.setUsage(usage);
        return this;
    }

    @Override
    public final AudioAttributesImpl build() {
        // Each call builds a new framework AudioAttributes and wraps it in
        // AudioAttributesImplApi26.
        AudioAttributesImplApi26 impl = new AudioAttributesImplApi26();
        impl.mAudioAttributes = builder.build();
        return impl;
    }
}

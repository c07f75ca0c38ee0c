// Stands in for androidx.media's AudioAttributesImplApi21.Builder, which the AAR keeps package-private.
package app.media;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

public class AudioAttributesBuilder {
    public final AudioAttributes.Builder builder = new AudioAttributes.Builder();

    public AudioAttributesBuilder(int kind) {
    }

    /** Before API 26 the framework has no assistant usage, so it is sent as navigation guidance. */
    public AudioAttributesBuilder setUsage(int usage) {
        builder.setUsage(usage == AudioAttributes.USAGE_ASSISTANT ? AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE : usage);
        return this;
    }

    public AudioAttributesImpl build() {
        AudioAttributesImplApi21 impl = new AudioAttributesImplApi21();
        impl.mAudioAttributes = builder.build();
        return impl;
    }
}

package integrity;

import java.util.List;

/** What may break the binaural cues on this device: spatial audio, a Dolby effect, resampling, and the warnings for the user. */
public final class IntegrityReport {
    public final boolean spatialAudioActive;
    public final boolean dolbyEffectDetected;
    public final boolean sampleRateMismatch;
    public final int nativeSampleRate;
    public final List<String> warnings;

    public IntegrityReport(boolean spatialAudioActive, boolean dolbyEffectDetected, boolean sampleRateMismatch,
            int nativeSampleRate, List<String> warnings) {
        this.spatialAudioActive = spatialAudioActive;
        this.dolbyEffectDetected = dolbyEffectDetected;
        this.sampleRateMismatch = sampleRateMismatch;
        this.nativeSampleRate = nativeSampleRate;
        this.warnings = warnings;
    }
}

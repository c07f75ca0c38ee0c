package misc;

import app.flags.ConfigFlag;
import app.speech.WhisperModel;

/**
 * Looks a model up by its id; unknown ids give the default model.
 */
public final class ModelTypeLookup {
    public static WhisperModel fromId(String id) {
        return ConfigFlag.fromName(id);
    }
}

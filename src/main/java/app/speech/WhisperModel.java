package app.speech;

import android.content.Context;
import java.io.File;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import misc.ModelTypeLookup;

/**
 * AI 模型目录：id、显示名、文件名和类别（类别决定 models/ 下的子目录）。
 */
public enum WhisperModel {
    WHISPER_SMALL_Q5_1("whisper_small_q5_1", "Whisper Small (Q5_1)", "ggml-small-q5_1.bin", SpeechTask.SPEECH_TO_TEXT);

    public static final ModelTypeLookup Companion = new ModelTypeLookup();
    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public final String id;
    public final String displayName;
    public final String fileName;
    public final SpeechTask category;

    WhisperModel(String id, String displayName, String fileName, SpeechTask category) {
        this.id = id;
        this.displayName = displayName;
        this.fileName = fileName;
        this.category = category;
    }

    /** The model's file: files/models/whisper for category 0, files/models/qwen otherwise. */
    public File modelFile(Context context) {
        return new File(new File(context.getFilesDir(), category.ordinal() == 0 ? "models/whisper" : "models/qwen"), fileName);
    }
}

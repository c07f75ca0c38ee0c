package app.speech;

/**
 * 识别任务类型。
 */
public enum SpeechTask {

    /**
     * Adding a constant before TRANSLATION changes its ordinal().
     */
    SPEECH_TO_TEXT,
    // 语音转文字

    TRANSLATION
    // 翻译
}

/*
 * Immutable value holding a piece of transcribed text with its start and end in milliseconds;
 * buildSegments creates these and splitSegment cuts them. Equality and hashing cover all three
 * fields, so segments with the same text and times are interchangeable as set members or map keys.
 */
package app.speech;

import kotlin.jvm.internal.Intrinsics;

/**
 * 时间段（带文本）。
 *
 * @property text 转录文本
 * @property startMs 起始时间（毫秒）
 * @property endMs 结束时间（毫秒）
 */
public final class Segment {

    public final String text;
    public final int startMs;
    public final int endMs;

    public Segment(String text, int startMs, int endMs) {
        this.text = text;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Segment)) return false;
        Segment that = (Segment) other;
        if (!Intrinsics.areEqual(this.text, that.text)) return false;
        if (this.startMs != that.startMs) return false;
        if (this.endMs != that.endMs) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires non-null text, while equals accepts null text through areEqual.
        int result = this.text.hashCode();
        result = result * 31 + Integer.hashCode(this.startMs);
        result = result * 31 + Integer.hashCode(this.endMs);
        return result;
    }

    @Override
    public final String toString() {
        // The printed label is _Seg rather than the class name.
        return "_Seg(text=" + this.text + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ")";
    }

}

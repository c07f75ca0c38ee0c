/*
 * Immutable value for one recognized token: its text plus the start and end frame numbers that
 * buildSegments reads from the recognizer's JSON before grouping tokens into segments. Equality
 * and hashing use all three fields.
 */
package app.speech;

import kotlin.jvm.internal.Intrinsics;

public final class Token {

    public final int endFrame;
    public final String text;
    public final int startFrame;

    public Token(String text, int startFrame, int endFrame) {
        this.text = text;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Token)) return false;

        final Token that = (Token) other;
        if (!Intrinsics.areEqual(text, that.text)) return false;
        if (startFrame != that.startFrame) return false;
        return endFrame == that.endFrame;
    }

    @Override
    public final int hashCode() {
        // Requires non-null text; the frames are folded in with multiplier 31, so text hash h,
        // start 2 and end 5 give (h*31+2)*31+5.
        int result = text.hashCode();
        result = result * 31 + startFrame;
        result = result * 31 + endFrame;
        return result;
    }

    @Override
    public final String toString() {
        return "Token(text=" + text + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ")";
    }
}

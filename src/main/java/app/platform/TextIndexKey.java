package app.platform;

import android.text.TextUtils;

import java.util.Objects;

/**
 * 由文本、索引和长度组成的键；仅当双方 index 均非负时才比较 index。
 */
public class TextIndexKey {
    public final String text;
    public final int index;
    public final int length;

    public TextIndexKey(String text, int index, int length) {
        this.text = text;
        this.index = index;
        this.length = length;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TextIndexKey)) {
            return false;
        } else {
            TextIndexKey other = (TextIndexKey) o;
            // Index is compared only when both sides are non-negative. For example ("a", -1, 3)
            // equals ("a", 5, 3), but ("a", 2, 3) does not equal ("a", 5, 3).
            if (this.index >= 0 && other.index >= 0) {
                return TextUtils.equals(this.text, other.text) && this.index == other.index && this.length == other.length;
            } else {
                return TextUtils.equals(this.text, other.text) && this.length == other.length;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Index is left out of the hash so that keys equal through a negative index still hash
        // alike.
        return Objects.hash(this.text, this.length);
    }
}

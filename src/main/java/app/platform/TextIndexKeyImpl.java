package app.platform;

/**
 * Adds no state or behavior; equality and hashing stay final in TextIndexKey.
 */
final public class TextIndexKeyImpl extends TextIndexKey {
    public TextIndexKeyImpl(String text, int index, int length) {
        super(text, index, length);
    }
}

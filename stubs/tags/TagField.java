// Stands in for the tag library's field keys under the name the code uses; each maps to jaudiotagger's FieldKey.
package tags;

import org.jaudiotagger.tag.FieldKey;

public enum TagField {
    TITLE(FieldKey.TITLE),
    ARTIST(FieldKey.ARTIST),
    ALBUM(FieldKey.ALBUM),
    ALBUM_ARTIST(FieldKey.ALBUM_ARTIST),
    TRACK(FieldKey.TRACK),
    DISC_NO(FieldKey.DISC_NO),
    YEAR(FieldKey.YEAR),
    GENRE(FieldKey.GENRE),
    COMMENT(FieldKey.COMMENT);

    public final FieldKey key;

    TagField(FieldKey key) {
        this.key = key;
    }
}

// Stands in for the tag library's tag of an audio file under the name the code uses; jaudiotagger's Tag does the work.
package tags;

import org.jaudiotagger.tag.Tag;

public interface AudioTag {
    void set(TagField field, String value) throws Exception;

    void set(TagField field, String[] values) throws Exception;

    String get(TagField field);

    /** The tag of a jaudiotagger file, or null where the file has none. */
    static AudioTag of(Tag tag) {
        if (tag == null) {
            return null;
        }
        return new AudioTag() {
            @Override
            public void set(TagField field, String value) throws Exception {
                tag.setField(field.key, value);
            }

            @Override
            public void set(TagField field, String[] values) throws Exception {
                tag.setField(field.key, values);
            }

            @Override
            public String get(TagField field) {
                return tag.getFirst(field.key);
            }
        };
    }
}

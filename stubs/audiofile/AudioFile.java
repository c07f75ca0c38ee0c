// Stands in for the tag library's audio file under the name the code uses; hands on to jaudiotagger's AudioFile.
package audiofile;

import tags.AudioTag;

public final class AudioFile {
    private final org.jaudiotagger.audio.AudioFile file;
    public AudioTag tag;

    AudioFile(org.jaudiotagger.audio.AudioFile file) {
        this.file = file;
        this.tag = AudioTag.of(file.getTag());
    }

    public AudioTag getTagOrCreate() {
        tag = AudioTag.of(file.getTagOrCreateAndSetDefault());
        return tag;
    }

    public long durationMs() {
        return Math.round(file.getAudioHeader().getPreciseTrackLength() * 1000);
    }

    public void save() throws Exception {
        file.commit();
    }
}

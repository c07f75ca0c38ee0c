// Stands in for the tag library's file reader under the name the code uses; jaudiotagger's AudioFileIO picks the format by extension.
package audiofile;

import java.io.File;

import org.jaudiotagger.audio.AudioFileIO;

public final class AudioFileReader {
    private AudioFileReader() {}

    public static AudioFile read(File file) throws Exception {
        return new AudioFile(AudioFileIO.read(file));
    }
}

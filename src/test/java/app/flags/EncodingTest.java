/*
 * Checks three jobs the flag classes do besides holding flags: turning a list into Base64 text of
 * its Java serialization, passing a DataStore corruption straight back out, and finding a Whisper
 * model by name with a fallback. Each test builds a ConfigFlag or FlagSource, or takes one of
 * their constants, and checks the result with a decoder or a second lookup.
 */
package app.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.speech.SpeechTask;
import app.speech.WhisperModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.List;

import misc.ModelTypeLookup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

@RunWith(RobolectricTestRunner.class)
public class EncodingTest {
    /**
     * Undoes the encoding: Base64 text with default flags back to bytes, then one readObject call.
     * A list that comes back equal shows the encoder wrote Base64 of ObjectOutputStream output.
     */
    private static Object decode(String encoded) throws Exception {
        return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT))).readObject();
    }

    @Test
    public void listsEncodeAsBase64OfTheirSerialization() throws Exception {
        List<String> list = Arrays.asList("first", "second");
        assertEquals(list, decode(new ConfigFlag(0).serialize(list)));
        assertEquals(list, decode(new FlagSource(0).serialize(list)));
        List<Object> unserializable = Arrays.asList(new Object());
        // The two classes fail differently: ConfigFlag lets the checked NotSerializableException
        // escape as it is, while FlagSource wraps it in a RuntimeException whose cause is the
        // original.
        assertThrows(NotSerializableException.class, () -> new ConfigFlag(0).serialize(unserializable));
        RuntimeException wrapped = assertThrows(RuntimeException.class, () -> new FlagSource(0).serialize(unserializable));
        assertTrue(wrapped.getCause() instanceof NotSerializableException);
    }

    @Test
    public void corruptionHandlerRethrowsTheCorruption() {
        CorruptionHandler handler = ConfigFlag.FLAG_2;
        CorruptionException corruption = new CorruptionException("bad proto", new IOException());
        // assertSame shows the handler throws the very exception it was given, not a copy or a
        // wrapper.
        Exception thrown = assertThrows(Exception.class, () -> handler.handleCorruption(corruption));
        assertSame(corruption, thrown);
    }

    @Test
    public void whisperModelIsFoundByNameWithTheSmallModelAsDefault() {
        assertSame(WhisperModel.WHISPER_SMALL_Q5_1, ConfigFlag.fromName("WHISPER_SMALL_Q5_1"));
        // An unknown name falls back to the small model instead of returning null or throwing.
        assertSame(WhisperModel.WHISPER_SMALL_Q5_1, ConfigFlag.fromName("no-such-model"));
        // The lowercase id gives the same instance through both lookups, so the two lookups agree.
        assertSame(ConfigFlag.fromName("whisper_small_q5_1"), ModelTypeLookup.fromId("whisper_small_q5_1"));
        assertEquals(SpeechTask.SPEECH_TO_TEXT, WhisperModel.WHISPER_SMALL_Q5_1.category);
    }
}

package app.speech;

import static org.junit.Assert.assertEquals;

import com.zaldelio.player.caress_player.ai.SenseVoiceEngine;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Segment building from the native token JSON (60 ms frames) and the splitting of long segments. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The audio being transcribed: 10 s of 16 kHz mono 16-bit samples. */
    @Before
    public void audio() throws Exception {
        File wav = tmp.newFile();
        try (RandomAccessFile file = new RandomAccessFile(wav, "rw")) {
            file.setLength(320_000);
        }
        SenseVoiceEngine.audioPath = wav.getPath();
    }

    /** Tokens as text, start frame, end frame, ... in the native JSON. */
    private static List<Segment> segments(int baseFrame, Object... tokens) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < tokens.length; i += 3) {
            json.append(i == 0 ? "" : ",").append("{\"text\":\"").append(tokens[i]).append("\",\"start_frame\":").append(tokens[i + 1])
                    .append(",\"end_frame\":").append(tokens[i + 2]).append('}');
        }
        ArrayList<Segment> out = new ArrayList<>();
        TranscriptUtils.buildSegments(json.append(']').toString(), baseFrame, out);
        return out;
    }

    private static List<Segment> list(Segment... segments) {
        return Arrays.asList(segments);
    }

    @Test
    public void buildSegmentsGroupsTokensAndJoinsShortOrCloseGroups() {
        // A sentence end closes a group; two long groups a second apart stay apart.
        assertEquals(list(new Segment("そうですね。", 0, 2460), new Segment("行きましょう。", 3600, 6060)),
                segments(0, "そうですね。", 0, 40, "行きましょう。", 60, 100));
        // A long pause closes the group after the token that follows it; baseFrame shifts the times.
        assertEquals(list(new Segment("はい分かりました", 6000, 9660)), segments(100, "はい", 0, 5, "分かりました", 20, 60));
        // A group under 3 characters and 2 s joins the one before it, as does a long one within 180 ms of it;
        // ends are cut to the audio's length.
        assertEquals(list(new Segment("本当に。え", 0, 2580)), segments(0, "本当に。", 0, 20, "え", 40, 42));
        assertEquals(list(new Segment("今日。晴れです。", 0, 3660)), segments(0, "今日。", 0, 30, "晴れです。", 32, 60));
        assertEquals(list(new Segment("終わり。", 9000, 10000)), segments(150, "終わり。", 0, 40));
        // Empty tokens are skipped; scanning stops at a token without its frames.
        assertEquals(list(new Segment("はい。", 0, 360)), segments(0, "", 0, 3, "はい。", 0, 5));
        assertEquals(list(), segments(0));
        ArrayList<Segment> none = new ArrayList<>();
        TranscriptUtils.buildSegments("[{\"text\":\"はい。\",\"end_frame\":5}]", 0, none);
        assertEquals(list(), none);
    }

    @Test
    public void splitSegmentCutsLongSegmentsAtAParticleOrPunctuation() {
        Segment shortOne = new Segment("あいうえおかきくけこさしすせそたちつてと", 0, 20000);
        assertEquals(list(shortOne), TranscriptUtils.splitSegment(shortOne, 0));
        // A particle between 30 % and 70 % of the text, the one nearest 70 %, wins; the time follows the character.
        assertEquals(list(new Segment("あいうえおかきくけこさ", 0, 15000), new Segment("しすせそたちつてと", 15060, 30000)),
                TranscriptUtils.splitSegment(new Segment("あいうえおかきくけこさしすせそたちつてと", 0, 30000), 0));
        // Without one, punctuation.
        assertEquals(list(new Segment("あいうえ、", 0, 12000), new Segment("おき", 12060, 21000)),
                TranscriptUtils.splitSegment(new Segment("あいうえ、おき", 0, 21000), 0));
        // Nothing to cut at, a cut at index 3 or less, or depth 3: kept whole.
        Segment plain = new Segment("あいうえおきくけこしすせそ", 0, 30000);
        assertEquals(list(plain), TranscriptUtils.splitSegment(plain, 0));
        Segment early = new Segment("あい、うえおき", 0, 30000);
        assertEquals(list(early), TranscriptUtils.splitSegment(early, 0));
        Segment deep = new Segment("あいうえおかきくけこさしすせそたちつてと", 0, 30000);
        assertEquals(list(deep), TranscriptUtils.splitSegment(deep, 3));
    }
}

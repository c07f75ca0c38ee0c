/*
 * Runs Start as a pipe would, with its standard input replaced by fixed lines and its output
 * captured. It then checks the printed text for the expected reply or call to Dart.
 */
package com.zaldelio.player.caress_player;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start, fed its lines as a pipe feeds them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static String run(String lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The output stream flushes automatically, so everything Start prints is in the buffer
        // when run returns.
        System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            new Start().run();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void transcribesWithTheShippedModelAndEndsWithItsInput() throws Exception {
        // Uses the model and audio kept under the test resources; the reply is a JSON string of
        // timed segments, each with its index.
        String printed = run("caress_player/ai_subtitle senseVoiceTranscribe {\"audioPath\":\"src/test/resources/sensevoice/speech.wav\","
                + "\"modelPath\":\"src/test/resources/sensevoice/model.onnx\",\"language\":\"ja\"}\n");
        assertTrue(printed, printed.contains("reply: success \"[{\\\"start_ms\\\":0,\\\"end_ms\\\":1620,\\\"text\\\":\\\"そう。\\\","
                + "\\\"segment_index\\\":0},{\\\"start_ms\\\":2580,\\\"end_ms\\\":4200,\\\"text\\\":\\\"そう。\\\",\\\"segment_index\\\":1}]\""));
    }

    @Test
    public void aServiceThatStoppedItselfIsDestroyed() throws Exception {
        // A state update still arrives after the stop. The check expects no service instance to
        // remain once the service that stopped itself has been destroyed.
        String printed = run("caress_player/main startPlaybackService\ncaress_player/main stopPlaybackService\n"
                + "caress_player/main updatePlaybackState {\"positionMs\":1000,\"playing\":true}\n");
        assertTrue(printed, printed.contains("to Dart: caress_player/main onPlaybackServiceReady null"));
        assertNull(PlaybackService.Companion.getInstance());
    }
}

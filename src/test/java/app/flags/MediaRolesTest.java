/*
 * Uses the flag classes in the media jobs they also do: a UDP channel factory for RTP and RTCP, a
 * load callback, a DASH UTC timing parser, HLS playlist parser factories and an empty chunk
 * iterator. Each test reaches the object through the interface a caller would hold, so only that
 * contract is checked.
 */
package app.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hls.MasterPlaylist;
import hls.MediaPlaylist;
import media.LoadActions;
import media.StreamParser;
import rtsp.DataChannelFactory;
import rtsp.FallbackChannelFactory;
import rtsp.StreamLoadTask;
import rtsp.UdpChannel;
import androidx.media3.datasource.DataSourceInputStream;

@RunWith(RobolectricTestRunner.class)
public class MediaRolesTest {
    /**
     * Wraps UTF-8 text as the stream a parser reads.
     */
    private static DataSourceInputStream stream(String text) {
        return new DataSourceInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void udpPairPutsRtpOnTheEvenPortAndRtcpOnTheNext() throws IOException {
        DataChannelFactory factory = new ConfigFlag(0);
        // createStreamPair gives the RTP channel with its RTCP partner attached. The finally block
        // closes it even when an assertion fails.
        UdpChannel rtp = (UdpChannel) factory.createStreamPair(1);
        try {
            // RTP takes an even port and RTCP the next one, for example 50000 and 50001.
            assertEquals(0, rtp.getLocalPort() % 2);
            assertEquals(rtp.getLocalPort() + 1, rtp.rtcpChannel.getLocalPort());
        } finally {
            rtp.close();
        }
        assertTrue(factory.createBuilder() instanceof FallbackChannelFactory);
    }

    @Test
    public void loaderCallbackNeverRetries() {
        FlagSource callback = new FlagSource(new rtsp.OutputCaptor());
        StreamLoadTask task = new StreamLoadTask();
        // The progress and completion callbacks only need to return without throwing.
        callback.onProgress(task, 1, 2);
        callback.onComplete(task, 1, 2, false);
        // Any error gives NO_RETRY. A task that is not a StreamLoadTask fails the cast inside
        // onError.
        assertSame(LoadActions.NO_RETRY, callback.onError(task, new IOException("reset"), 1));
        assertThrows(ClassCastException.class, () -> callback.onError(new media.LoadTask() { }, new IOException(), 1));
    }

    @Test
    public void dashTimingReadsTheFirstLineAsDateTime() throws IOException {
        StreamParser parser = ConfigFlag.FLAG_0;
        Uri uri = Uri.parse("https://time.example/utc");
        // Only the first line is read, and the half second stays in the milliseconds. In the
        // second input the +01:00 offset is taken off, so it names the same instant as the first,
        // less the 500 ms.
        assertEquals(1704164645500L, parser.parseStream(uri, stream("2024-01-02T03:04:05.500Z\nignored")));
        assertEquals(1704164645000L, parser.parseStream(uri, stream("2024-01-02T04:04:05+01:00")));
        // An empty stream throws IOException rather than returning a default time.
        assertThrows(IOException.class, () -> parser.parseStream(uri, stream("")));
    }

    @Test
    public void hlsFactoryParsersReadPlaylists() throws IOException {
        hls.ParserFactory factory = ConfigFlag.FLAG_1;
        Uri uri = Uri.parse("https://cdn.example/live/index.m3u8");
        // Segment URIs are resolved against the playlist's directory, and durations add up: 4.0 s
        // + 2.5 s = 6.5 s, or 6500000 microseconds.
        MediaPlaylist media = (MediaPlaylist) factory.createDefault().parseStream(uri,
                stream("#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:2.5,\nseg1.ts\n#EXT-X-ENDLIST\n"));
        assertEquals(Arrays.asList("https://cdn.example/live/seg0.ts", "https://cdn.example/live/seg1.ts"), media.segmentUris);
        assertEquals(6500000L, media.durationUs);
        // create with the empty master playlist and the media playlist gives a parser for the
        // variant list. Variant URIs are resolved against the same base.
        MasterPlaylist master = (MasterPlaylist) factory.create(MasterPlaylist.EMPTY, media).parseStream(uri,
                stream("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n"));
        assertEquals(Arrays.asList("https://cdn.example/live/low/index.m3u8"), master.variantUris);
    }

    @Test
    public void emptyChunkIteratorHasNoChunks() {
        chunks.ChunkIterator iterator = FlagSource.FLAG_0;
        // next is false from the start, and both reads throw NoSuchElementException.
        assertFalse(iterator.next());
        assertThrows(NoSuchElementException.class, iterator::nextLong);
        assertThrows(NoSuchElementException.class, iterator::peekLong);
    }
}

package com.zaldelio.player.caress_player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.media.MediaFormat;
import android.net.Uri;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.shadows.ShadowMediaCodec;

/** Helpers the tests share: channel arguments, WAV data, a pass-through decoder and a content provider's defaults. */
public final class Fixtures {
    private Fixtures() {
    }

    /** The arguments of a channel call, given as key, value, key, value ... */
    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A 16-bit PCM WAV of interleaved samples. */
    public static byte[] wav(int rate, int channels, short[] samples) {
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(rate).putInt(rate * 2 * channels).putShort((short) (2 * channels))
                .putShort((short) 16).put("data".getBytes()).putInt(samples.length * 2);
        for (short s : samples) {
            b.putShort(s);
        }
        return b.array();
    }

    /** A decoder that passes its input on and, like HE-AAC's, gives its own rate and channel count over the track's. */
    public static ShadowMediaCodec.CodecConfig decoder(int rate, int channels) {
        return new ShadowMediaCodec.CodecConfig(65536, 65536, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                out.put(in);
            }

            @Override
            public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                format.setInteger(MediaFormat.KEY_SAMPLE_RATE, rate);
                format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
            }
        });
    }

    /** A content provider's defaults: nothing to set up, no types, and changes that change nothing. */
    public abstract static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

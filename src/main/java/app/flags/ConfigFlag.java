/*
 * Serves as one class behind several small callback roles: flag value supplier, datastore
 * corruption handler, stream parser and playlist parser factory, and RTP channel-pair factory.
 * Eighteen shared instances are created once in the static block, each with a fixed kind from 0 to
 * 17, and getValue switches on that kind to read one configuration flag. Apart from getValue and
 * toString, the methods ignore the kind, so any instance behaves the same for them. getValue
 * returns either an Integer or a Boolean depending on the kind, so callers must know which
 * instance they hold. The helpers fromName and serialize share no state with the rest.
 */
package app.flags;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.h2;
import com.google.android.gms.internal.measurement.i2_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.internal.measurement.m2_2;
import com.google.android.gms.internal.measurement.n2_2;
import com.google.android.gms.internal.measurement.o2_2;
import com.google.android.gms.internal.measurement.t2_2;
import com.google.android.gms.internal.measurement.u2_2;
import com.google.android.gms.internal.measurement.v2_2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.speech.WhisperModel;

import kotlin.enums.EnumEntries;

import ioutil.CloseableUtils;
import androidx.media3.exoplayer.rtsp.RtpUtils;

public final class ConfigFlag implements ValueSupplier, androidx.datastore.core.CorruptionHandler, media.StreamParser, hls.ParserFactory, rtsp.DataChannelFactory {
    public static final ConfigFlag FLAG_0;
    public static final ConfigFlag FLAG_1;
    public static final ConfigFlag FLAG_10;
    public static final ConfigFlag FLAG_11;
    public static final ConfigFlag FLAG_12;
    public static final ConfigFlag FLAG_13;
    public static final ConfigFlag FLAG_14;
    public static final ConfigFlag FLAG_15;
    public static final ConfigFlag FLAG_16;
    public static final ConfigFlag FLAG_17;
    public static final ConfigFlag FLAG_2;
    public static final ConfigFlag FLAG_3;
    public static final ConfigFlag FLAG_4;
    public static final ConfigFlag FLAG_5;
    public static final ConfigFlag FLAG_6;
    public static final ConfigFlag FLAG_7;
    public static final ConfigFlag FLAG_8;
    public static final ConfigFlag FLAG_9;
    /**
     * Selects the branch in getValue and toString; it is fixed at construction and runs from 0 to
     * 17 for the shared instances.
     */
    public final int kind;

    static {
        // Each FLAG_n constant holds the instance whose kind is n; the field declarations above
        // are in text order, so they do not follow the kinds.
        ConfigFlag configFlag = new ConfigFlag(0);
        FLAG_0 = configFlag;
        ConfigFlag configFlag2 = new ConfigFlag(1);
        FLAG_1 = configFlag2;
        ConfigFlag configFlag3 = new ConfigFlag(2);
        FLAG_2 = configFlag3;
        ConfigFlag configFlag4 = new ConfigFlag(3);
        FLAG_3 = configFlag4;
        ConfigFlag configFlag5 = new ConfigFlag(4);
        FLAG_4 = configFlag5;
        ConfigFlag configFlag6 = new ConfigFlag(5);
        FLAG_5 = configFlag6;
        ConfigFlag configFlag7 = new ConfigFlag(6);
        FLAG_6 = configFlag7;
        ConfigFlag configFlag8 = new ConfigFlag(7);
        FLAG_7 = configFlag8;
        ConfigFlag configFlag9 = new ConfigFlag(8);
        FLAG_8 = configFlag9;
        ConfigFlag configFlag10 = new ConfigFlag(9);
        FLAG_9 = configFlag10;
        ConfigFlag configFlag11 = new ConfigFlag(10);
        FLAG_10 = configFlag11;
        ConfigFlag configFlag12 = new ConfigFlag(11);
        FLAG_11 = configFlag12;
        ConfigFlag configFlag13 = new ConfigFlag(12);
        FLAG_12 = configFlag13;
        ConfigFlag configFlag14 = new ConfigFlag(13);
        FLAG_13 = configFlag14;
        ConfigFlag configFlag15 = new ConfigFlag(14);
        FLAG_14 = configFlag15;
        ConfigFlag configFlag16 = new ConfigFlag(15);
        FLAG_15 = configFlag16;
        ConfigFlag configFlag17 = new ConfigFlag(16);
        FLAG_16 = configFlag17;
        ConfigFlag configFlag18 = new ConfigFlag(17);
        FLAG_17 = configFlag18;
    }

    /**
     * Any kind outside 0 to 16 is served by the default branch of getValue.
     */
    public ConfigFlag(int i) {
        this.kind = i;
    }

    /**
     * Searches WhisperModel.entries in order and returns the first entry whose id equals the
     * lower-cased name. Lowering with Locale.ROOT keeps the result the same on every device
     * locale, and ids are compared exactly, so an entry id holding upper-case letters can never
     * match. When nothing matches, WHISPER_SMALL_Q5_1 is returned instead of null. A null name
     * throws NullPointerException as soon as there is an entry to compare.
     */
    public static WhisperModel fromName(String name) {
        EnumEntries entries = WhisperModel.entries;
        Iterator iterator = entries.iterator();
        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            Object next = iterator.next();
            String str = ((WhisperModel) next).id;
            String lowerCase = name.toLowerCase(Locale.ROOT);
            if (str.equals(lowerCase)) {
                found = next;
                break;
            }
        }
        WhisperModel model = (WhisperModel) found;
        return model == null ? WhisperModel.WHISPER_SMALL_Q5_1 : model;
    }

    /**
     * Writes the list with Java object serialization and returns the bytes as Base64 text. Flag 0
     * is Base64.DEFAULT, which wraps long output and ends with a newline, so a decoder must accept
     * line breaks. An element that is not Serializable makes writeObject throw an IOException,
     * which reaches the caller unchanged.
     */
    public String serialize(List obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(obj);
        // Flush moves the stream's buffered block data into the byte array; without it toByteArray
        // could miss the tail of the output.
        objectOutputStream.flush();
        String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        return encodeToString;
    }

    @Override
    public Object getValue() {
        // Most branches first touch a flag supplier and then read one flag. Long flags are
        // narrowed to int with a cast, which keeps only the low 32 bits.
        switch (this.kind) {
            case 0: {
                // reading FlagRegistry.allFlags makes sure the flag definitions are initialized
                List flags = FlagRegistry.allFlags;
                // The supplier's result is discarded; only the flag read on the next line produces
                // the value.
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                // A flag value of 1000 comes back as the Integer 1000, and a value above
                // Integer.MAX_VALUE would wrap to a different number.
                return (int) ((Long) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.longFlag(1000L, 24, "measurement.rb.max_trigger_registrations_per_day").get()).longValue();
            }
            case 1: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.booleanFlag(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
            }
            case 2: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.booleanFlag(10, "measurement.config.default_flag_values", true).get();
            }
            case 3: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                return (int) ((Long) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.longFlag(65536L, 66, "measurement.upload.max_bundle_size").get()).longValue();
            }
            case 4: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.C1_2 supplier = (com.google.android.gms.internal.measurement.C1_2) com.google.android.gms.internal.measurement.B1_2.INSTANCE.supplier.instance;
                // Kinds 4 to 9, 12 and 13 read a prebuilt static flag field instead of calling a
                // factory, after fetching that field's supplier instance.
                return (Boolean) com.google.android.gms.internal.measurement.D1_2.a.get();
            }
            case 5: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.L1_2 supplier = (com.google.android.gms.internal.measurement.L1_2) com.google.android.gms.internal.measurement.K1_2.INSTANCE.supplier.instance;
                return (Boolean) com.google.android.gms.internal.measurement.M1_2.a.get();
            }
            case 6: {
                List flags = FlagRegistry.allFlags;
                u2_2 supplier = (u2_2) t2_2.INSTANCE.supplier.instance;
                return (Boolean) v2_2.a.get();
            }
            case 7: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.z1_2 supplier = (com.google.android.gms.internal.measurement.z1_2) com.google.android.gms.internal.measurement.y1_2.INSTANCE.supplier.instance;
                return (Boolean) com.google.android.gms.internal.measurement.A1_2.a.get();
            }
            case 8: {
                List flags = FlagRegistry.allFlags;
                h2 supplier = (h2) g2_2.INSTANCE.supplier.instance;
                return (Boolean) i2_2.a.get();
            }
            case 9: {
                List flags = FlagRegistry.allFlags;
                n2_2 supplier = (n2_2) m2_2.INSTANCE.supplier.instance;
                return (Boolean) o2_2.a.get();
            }
            // Attribution flags use their own supplier and factory, paired in the same order as
            // the ConfigFlags branches.
            case 10: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.AttributionFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.AttributionFlags.FACTORY.booleanFlag(1, "measurement.rb.attribution.client2", true).get();
            }
            case 11: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.AttributionFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.AttributionFlags.FACTORY.booleanFlag(7, "measurement.rb.attribution.enable_trigger_redaction", true).get();
            }
            case 12: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.Y1_2 supplier = (com.google.android.gms.internal.measurement.Y1_2) com.google.android.gms.internal.measurement.X1_2.INSTANCE.supplier.instance;
                return (Boolean) com.google.android.gms.internal.measurement.Z1_2.a.get();
            }
            case 13: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.b2_2 supplier = (com.google.android.gms.internal.measurement.b2_2) com.google.android.gms.internal.measurement.a2_2.INSTANCE.supplier.instance;
                return (Boolean) com.google.android.gms.internal.measurement.c2_2.b.get();
            }
            case 14: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                return (int) ((Long) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.longFlag(100000L, 71, "measurement.upload.max_events_per_day").get()).longValue();
            }
            // Kinds 15, 16 and the default branch skip the FlagRegistry.allFlags read and box
            // through new Boolean, which makes a fresh object rather than Boolean.TRUE or FALSE,
            // so results must be compared with equals.
            case 15: {
                com.google.android.gms.internal.measurement.I1_2 supplier = (com.google.android.gms.internal.measurement.I1_2) com.google.android.gms.internal.measurement.H1_2.INSTANCE.supplier.instance;
                boolean booleanValue = (Boolean) com.google.android.gms.internal.measurement.J1.a.get();
                return new Boolean(booleanValue);
            }
            case 16: {
                com.google.android.gms.internal.measurement.P1 supplier = (com.google.android.gms.internal.measurement.P1) com.google.android.gms.internal.measurement.N1_2.INSTANCE.supplier.instance;
                boolean booleanValue = (Boolean) com.google.android.gms.internal.measurement.Q1_2.a.get();
                return new Boolean(booleanValue);
            }
            // Handles kind 17 and any kind not listed above.
            default: {
                k2_2 supplier = (k2_2) j2_2.INSTANCE.supplier.instance;
                boolean booleanValue = (Boolean) l2_2.a.get();
                return new Boolean(booleanValue);
            }
        }
    }

    @Override
    public rtsp.DataChannel createStreamPair(int i) throws media.StreamException {
        rtsp.UdpChannel firstChannel = new rtsp.UdpChannel();
        rtsp.UdpChannel secondChannel = new rtsp.UdpChannel();
        boolean firstIsEven = false;
        try {
            androidx.media3.datasource.DataSpec spec = RtpUtils.getIncomingRtpDataSpec(0);
            firstChannel.dataSource.open(spec);
            int localPort = firstChannel.getLocalPort();
            // For example, a first port of 5004 is even, so the second channel opens on 5005 and
            // the first is returned. A first port of 5005 puts the second on 5004, and the second
            // is returned.
            if (localPort % 2 == 0) {
                firstIsEven = true;
            }
            // the paired channel takes the neighbouring port
            androidx.media3.datasource.DataSpec pairedSpec = RtpUtils.getIncomingRtpDataSpec(firstIsEven ? localPort + 1 : localPort - 1);
            secondChannel.dataSource.open(pairedSpec);
            // The returned even-port channel carries the odd-port one as its rtcpChannel, so the
            // caller reaches both through a single object.
            if (firstIsEven) {
                firstChannel.rtcpChannel = secondChannel;
                return firstChannel;
            }
            secondChannel.rtcpChannel = firstChannel;
            return secondChannel;
        } catch (IOException e) {
            CloseableUtils.closeQuietly(firstChannel);
            CloseableUtils.closeQuietly(secondChannel);
            throw e;
        }
    }

    @Override
    public rtsp.DataChannelFactory createBuilder() {
        // Builds a new FallbackChannelFactory on each call; this instance keeps nothing from
        // earlier calls.
        return new rtsp.FallbackChannelFactory();
    }

    /**
     * Only the first line of the stream is parsed, and anything after it is ignored. On an empty
     * stream, readLine returns null, and null is what parseXsDateTime receives. The reader uses the
     * platform default charset, which is UTF-8 on Android.
     */
    @Override
    public Object parseStream(Uri uri, androidx.media3.datasource.DataSourceInputStream inputStream) throws IOException {
        return androidx.media3.common.util.Util.parseXsDateTime(new BufferedReader(new InputStreamReader(inputStream)).readLine());
    }

    @Override
    public Object handleCorruption(androidx.datastore.core.CorruptionException exception) {
        throw sneakyThrow(exception);
    }

    @Override
    public media.StreamParser createDefault() {
        // The default parser starts from MasterPlaylist.EMPTY and a null media playlist; create
        // below passes both given playlists through unchanged.
        hls.MasterPlaylist playlist = hls.MasterPlaylist.EMPTY;
        return new hls.PlaylistParser(playlist, null);
    }

    @Override
    public media.StreamParser create(hls.MasterPlaylist playlist, hls.MediaPlaylist playlistInfo) {
        return new hls.PlaylistParser(playlist, playlistInfo);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 22:
                return "DSD ";
            case 23:
                return "PROP";
            default:
                return super.toString();
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Acts as a shared implementation of a flag value supplier, an always-empty chunk iterator, and a
 * load callback that ignores progress and never retries. Seventeen instances with kinds 0 to 16
 * are created in the static block. getValue switches on the kind to read one measurement flag and
 * returns a Boolean, an Integer or a Long depending on the branch. Only getValue and toString look
 * at the kind. A second constructor that takes an OutputCaptor builds an instance with kind 28,
 * which getValue serves through its default branch.
 */
package app.flags;

import android.util.Base64;

import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.q2_2;
import com.google.android.gms.internal.measurement.r2_2;
import com.google.android.gms.internal.measurement.s2_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.NoSuchElementException;

public final class FlagSource implements ValueSupplier, chunks.ChunkIterator, media.LoadCallback {
    public static final FlagSource FLAG_0;
    public static final FlagSource FLAG_1;
    public static final FlagSource FLAG_10;
    public static final FlagSource FLAG_11;
    public static final FlagSource FLAG_12;
    public static final FlagSource FLAG_13;
    public static final FlagSource FLAG_14;
    public static final FlagSource FLAG_15;
    public static final FlagSource FLAG_16;
    public static final FlagSource FLAG_2;
    public static final FlagSource FLAG_3;
    public static final FlagSource FLAG_4;
    public static final FlagSource FLAG_5;
    public static final FlagSource FLAG_6;
    public static final FlagSource FLAG_7;
    public static final FlagSource FLAG_8;
    public static final FlagSource FLAG_9;
    public static FlagSource instance;
    /**
     * Fixed at construction: 0 to 16 for the shared instances and 28 for the OutputCaptor
     * constructor.
     */
    public final int kind;

    static {
        // Each FLAG_n holds the instance with kind n, one for each getValue branch.
        FlagSource flagSource = new FlagSource(0);
        FLAG_0 = flagSource;
        FlagSource flagSource2 = new FlagSource(1);
        FLAG_1 = flagSource2;
        FlagSource flagSource3 = new FlagSource(2);
        FLAG_2 = flagSource3;
        FlagSource flagSource4 = new FlagSource(3);
        FLAG_3 = flagSource4;
        FlagSource flagSource5 = new FlagSource(4);
        FLAG_4 = flagSource5;
        FlagSource flagSource6 = new FlagSource(5);
        FLAG_5 = flagSource6;
        FlagSource flagSource7 = new FlagSource(6);
        FLAG_6 = flagSource7;
        FlagSource flagSource8 = new FlagSource(7);
        FLAG_7 = flagSource8;
        FlagSource flagSource9 = new FlagSource(8);
        FLAG_8 = flagSource9;
        FlagSource flagSource10 = new FlagSource(9);
        FLAG_9 = flagSource10;
        FlagSource flagSource11 = new FlagSource(10);
        FLAG_10 = flagSource11;
        FlagSource flagSource12 = new FlagSource(11);
        FLAG_11 = flagSource12;
        FlagSource flagSource13 = new FlagSource(12);
        FLAG_12 = flagSource13;
        FlagSource flagSource14 = new FlagSource(13);
        FLAG_13 = flagSource14;
        FlagSource flagSource15 = new FlagSource(14);
        FLAG_14 = flagSource15;
        FlagSource flagSource16 = new FlagSource(15);
        FLAG_15 = flagSource16;
        FlagSource flagSource17 = new FlagSource(16);
        FLAG_16 = flagSource17;
    }

    public FlagSource(int i) {
        this.kind = i;
    }

    @Override
    public void onProgress(media.LoadTask dataSpec, long chunkIndex, long dataSet) {
        rtsp.StreamLoadTask task = (rtsp.StreamLoadTask) dataSpec;
    }

    @Override
    public long nextLong() {
        throw new NoSuchElementException();
    }

    @Override
    public Object getValue() {
        // Every branch except kind 15 and the default reads FlagRegistry.allFlags and a supplier
        // before reading one flag. Result types differ: kinds 1, 6 and 8 narrow a long to Integer,
        // kinds 2 and 14 return the Long as is, and all the others return Boolean.
        switch (this.kind) {
            case 0: {
                // reading FlagRegistry.allFlags makes sure the flag definitions are initialized
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.booleanFlag(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();
            }
            case 1: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                // A flag value of 3000 comes back as the Integer 3000. A value outside the int
                // range would wrap, because the cast keeps only the low 32 bits.
                return (int) ((Long) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.longFlag(3000L, 30, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue();
            }
            case 2: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                // Unlike kind 1, this long flag is returned as a Long without narrowing, so
                // callers must cast the result to Long, not Integer.
                return (Long) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.longFlag(3600000L, 11, "45769094").get();
            }
            case 3: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.C1_2 supplier = (com.google.android.gms.internal.measurement.C1_2) com.google.android.gms.internal.measurement.B1_2.INSTANCE.supplier.instance;
                // Kinds 3 and 4 fetch the same supplier holder and then read two different static
                // flags of one class.
                return (Boolean) com.google.android.gms.internal.measurement.D1_2.b.get();
            }
            case 4: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.C1_2 supplier = (com.google.android.gms.internal.measurement.C1_2) com.google.android.gms.internal.measurement.B1_2.INSTANCE.supplier.instance;
                return (Boolean) com.google.android.gms.internal.measurement.D1_2.c.get();
            }
            case 5: {
                List flags = FlagRegistry.allFlags;
                r2_2 supplier = (r2_2) q2_2.INSTANCE.supplier.instance;
                return (Boolean) s2_2.a.get();
            }
            case 6: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.j1_2 supplier = (com.google.android.gms.internal.measurement.j1_2) com.google.android.gms.internal.measurement.i1_2.INSTANCE.supplier.instance;
                return (int) ((Long) com.google.android.gms.internal.measurement.k1_2.a.get()).longValue();
            }
            case 7: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.z1_2 supplier = (com.google.android.gms.internal.measurement.z1_2) com.google.android.gms.internal.measurement.y1_2.INSTANCE.supplier.instance;
                return (Boolean) com.google.android.gms.internal.measurement.A1_2.b.get();
            }
            case 8: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                return (int) ((Long) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.longFlag(1000L, 70, "measurement.upload.max_events_per_bundle").get()).longValue();
            }
            case 9: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.AttributionFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.AttributionFlags.FACTORY.booleanFlag(6, "measurement.rb.attribution.service", true).get();
            }
            case 10: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.AttributionFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.AttributionFlags.FACTORY.booleanFlag(8, "measurement.rb.attribution.uuid_generation", true).get();
            }
            case 11: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.AttributionFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.AttributionFlags.FACTORY.booleanFlag(4, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get();
            }
            case 12: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.AttributionFlagsSupplier.SUPPLIER.get();
                return (Boolean) com.google.android.gms.internal.measurement.AttributionFlags.FACTORY.booleanFlag(2, "measurement.rb.attribution.service.trigger_uris_high_priority", true).get();
            }
            case 13: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.b2_2 supplier = (com.google.android.gms.internal.measurement.b2_2) com.google.android.gms.internal.measurement.a2_2.INSTANCE.supplier.instance;
                return (Boolean) com.google.android.gms.internal.measurement.c2_2.a.get();
            }
            case 14: {
                List flags = FlagRegistry.allFlags;
                com.google.android.gms.internal.measurement.ConfigFlagsSupplier.SUPPLIER.get();
                // Like kind 2, this branch returns a Long and does not narrow it.
                return (Long) com.google.android.gms.internal.measurement.ConfigFlags.FACTORY.longFlag(10000L, 0, "measurement.ad_id_cache_time").get();
            }
            // Kind 15 skips the FlagRegistry read and boxes through new Boolean, so the result is
            // a fresh object and must be compared with equals.
            case 15: {
                com.google.android.gms.internal.measurement.I1_2 supplier = (com.google.android.gms.internal.measurement.I1_2) com.google.android.gms.internal.measurement.H1_2.INSTANCE.supplier.instance;
                boolean booleanValue = (Boolean) com.google.android.gms.internal.measurement.J1.b.get();
                return new Boolean(booleanValue);
            }
            // Handles kind 16, kind 28 and any other kind not listed.
            default: {
                e2_2 supplier = (e2_2) com.google.android.gms.internal.measurement.d2_2.INSTANCE.supplier.instance;
                boolean booleanValue = (Boolean) f2_2.a.get();
                return new Boolean(booleanValue);
            }
        }
    }

    @Override
    public long peekLong() {
        throw new NoSuchElementException();
    }

    /**
     * Uses the same encoding as ConfigFlag.serialize. Here, though, an IOException, such as one
     * caused by a non-Serializable element, is wrapped in an unchecked RuntimeException, so
     * callers need no throws clause.
     */
    public String serialize(List obj) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            // Flush moves the buffered block data into the byte array before it is copied out.
            objectOutputStream.flush();
            String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
            return encodeToString;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public void onComplete(media.LoadTask dataSpec, long chunkIndex, long dataSet, boolean newWindowProvider) {
        rtsp.StreamLoadTask task = (rtsp.StreamLoadTask) dataSpec;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 22:
                return "FRM8";
            case 23:
                return "SND ";
            default:
                return super.toString();
        }
    }

    @Override
    public loading.ErrorAction onError(media.LoadTask dataSpec, IOException error, int i) {
        rtsp.StreamLoadTask task = (rtsp.StreamLoadTask) dataSpec;
        return media.LoadActions.NO_RETRY;
    }

    /**
     * The captor argument is not stored. Kind 28 matches no getValue case, so the default branch
     * serves it, and toString falls back to the Object form.
     */
    public FlagSource(rtsp.OutputCaptor outputCaptor) {
        this.kind = 28;
    }
}

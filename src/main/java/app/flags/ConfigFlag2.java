package app.flags;

import com.google.android.gms.internal.measurement.G2_2;
import com.google.android.gms.internal.measurement.P2_2;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.measurement.T1_2;
import com.google.android.gms.internal.measurement.e6_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.h6_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import source.ValueSource;

/**
 * Each instance stands for one named configuration flag. The int given to the constructor picks
 * the flag that getValue reads, and the constants use 0 to 29 in declaration order.
 */
public final class ConfigFlag2 implements ValueSupplier {
    public static final ConfigFlag2 SGTM_UPLOAD_RETRY_MAX_WAIT = new ConfigFlag2(0);
    public static final ConfigFlag2 SGTM_BATCH_RETRY_MAX_WAIT = new ConfigFlag2(1);
    public static final ConfigFlag2 SGTM_UPLOAD_MAX_QUEUED_BATCHES = new ConfigFlag2(2);
    public static final ConfigFlag2 SGTM_UPLOAD_MIN_DELAY_AFTER_STARTUP = new ConfigFlag2(3);
    public static final ConfigFlag2 SGTM_UPLOAD_MIN_DELAY_AFTER_BACKGROUND = new ConfigFlag2(4);
    public static final ConfigFlag2 CONFIG_CACHE_TIME = new ConfigFlag2(5);
    public static final ConfigFlag2 UPLOAD_WINDOW_INTERVAL = new ConfigFlag2(6);
    public static final ConfigFlag2 UPLOAD_REALTIME_UPLOAD_INTERVAL = new ConfigFlag2(7);
    public static final ConfigFlag2 UPLOAD_MINIMUM_DELAY = new ConfigFlag2(8);
    public static final ConfigFlag2 UPLOAD_STALE_DATA_DELETION_INTERVAL = new ConfigFlag2(9);
    public static final ConfigFlag2 UPLOAD_INITIAL_UPLOAD_DELAY_TIME = new ConfigFlag2(10);
    public static final ConfigFlag2 UPLOAD_RETRY_TIME = new ConfigFlag2(11);
    public static final ConfigFlag2 UPLOAD_MAX_QUEUE_TIME = new ConfigFlag2(12);
    public static final ConfigFlag2 LIFETIMEVALUE_MAX_CURRENCY_TRACKED = new ConfigFlag2(13);
    public static final ConfigFlag2 SERVICE_CLIENT_IDLE_DISCONNECT_MILLIS = new ConfigFlag2(14);
    public static final ConfigFlag2 TEST_BOOLEAN_FLAG = new ConfigFlag2(15);
    public static final ConfigFlag2 CONFIG_URL_AUTHORITY = new ConfigFlag2(16);
    public static final ConfigFlag2 TEST_CACHED_LONG_FLAG = new ConfigFlag2(17);
    public static final ConfigFlag2 TEST_DOUBLE_FLAG = new ConfigFlag2(18);
    public static final ConfigFlag2 UPLOAD_MAX_ITEM_SCOPED_CUSTOM_PARAMETERS = new ConfigFlag2(19);
    public static final ConfigFlag2 MAX_BUNDLES_PER_ITERATION = new ConfigFlag2(20);
    public static final ConfigFlag2 REDACTION_APP_INSTANCE_ID_TTL = new ConfigFlag2(21);
    public static final ConfigFlag2 RB_ATTRIBUTION_CLIENT_MIN_AD_SERVICES_VERSION = new ConfigFlag2(22);
    public static final ConfigFlag2 RB_ATTRIBUTION_URI_SCHEME = new ConfigFlag2(23);
    public static final ConfigFlag2 RB_ATTRIBUTION_URI_PATH = new ConfigFlag2(24);
    public static final ConfigFlag2 RB_ATTRIBUTION_APP_ALLOWLIST = new ConfigFlag2(25);
    public static final ConfigFlag2 RB_ATTRIBUTION_EVENT_PARAMS = new ConfigFlag2(26);
    public static final ConfigFlag2 UPLOAD_MAX_BATCH_SIZE = new ConfigFlag2(27);
    public static final ConfigFlag2 RB_ATTRIBUTION_MAX_RETRY_DELAY_SECONDS = new ConfigFlag2(28);
    public static final ConfigFlag2 RB_ATTRIBUTION_MAX_TRIGGER_URIS_QUERIED_AT_ONCE = new ConfigFlag2(29);

    /**
     * Set once in the constructor. Values outside 0 to 28 all go to the default branch of
     * getValue.
     */
    public final int caseIndex;

    /**
     * Returns the selected flag's current value boxed as a Long, Integer, Boolean, Double or
     * String, depending on the flag, so callers must cast to the matching type. Each branch first
     * reads FlagRegistry.allFlags, which runs FlagRegistry's static initializer before the flag is
     * resolved; the local variable is not otherwise used.
     */
    @Override
    public final Object getValue() {
        switch (this.caseIndex) {
            case 0:
                List list = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(21600000L, 52, "measurement.sgtm.upload.retry_max_wait").get();
            case 1:
                List list2 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(21600000L, 43, "measurement.sgtm.batch.retry_max_wait").get();
            case 2:
                List list3 = FlagRegistry.allFlags;
                f1_2.C.get();
                // The flag is stored as a long and narrowed to int here. A configured value above
                // Integer.MAX_VALUE wraps around instead of failing, so 2147483648 becomes
                // -2147483648. The same applies to every Integer flag below.
                return Integer.valueOf((int) ((Long) h1_2.a.g(5000L, 47, "measurement.sgtm.upload.max_queued_batches").get()).longValue());
            case 3:
                List list4 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(5000L, 50, "measurement.sgtm.upload.min_delay_after_startup").get();
            case 4:
                List list5 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(600000L, 48, "measurement.sgtm.upload.min_delay_after_background").get();
            case 5:
                List list6 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(86400000L, 5, "measurement.config.cache_time").get();
            case 6:
                List list7 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(3600000L, 79, "measurement.upload.window_interval").get();
            case 7:
                List list8 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(10000L, 33, "measurement.upload.realtime_upload_interval").get();
            case 8:
                List list9 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(500L, 28, "measurement.upload.minimum_delay").get();
            case 9:
                List list10 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(86400000L, 53, "measurement.upload.stale_data_deletion_interval").get();
            case 10:
                List list11 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(15000L, 64, "measurement.upload.initial_upload_delay_time").get();
            case 11:
                List list12 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(1800000L, 77, "measurement.upload.retry_time").get();
            case 12:
                List list13 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(518400000L, 73, "measurement.upload.max_queue_time").get();
            case 13:
                List list14 = FlagRegistry.allFlags;
                f1_2.C.get();
                return Integer.valueOf((int) ((Long) h1_2.a.g(4L, 17, "measurement.lifetimevalue.max_currency_tracked").get()).longValue());
            case 14:
                List list15 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(5000L, 36, "measurement.service_client.idle_disconnect_millis").get();
            case 15:
                List list16 = FlagRegistry.allFlags;
                // The test flags 15, 17 and 18 are read through R1_2 and T1_2 rather than through
                // f1_2 and h1_2 like the others.
                R1_2.C.get();
                return (Boolean) T1_2.a.b(0, "measurement.test.boolean_flag", false).get();
            case 16:
                List list17 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (String) h1_2.a.i("measurement.config.url_authority", 7, "app-measurement.com").get();
            case 17:
                List list18 = FlagRegistry.allFlags;
                R1_2.C.get();
                return (Long) T1_2.a.g(-1L, 1, "measurement.test.cached_long_flag").get();
            case 18:
                List list19 = FlagRegistry.allFlags;
                R1_2.C.get();
                G2_2 flagStore = T1_2.a;
                // The double flag is built inline. The store's AtomicReferenceArray keeps at most
                // one instance per slot, so every caller shares the same object.
                AtomicReferenceArray cachedFlags = (AtomicReferenceArray) flagStore.C;
                // Lazily creates and caches the double flag in slot 2.
                h6_2 doubleFlag = (h6_2) cachedFlags.get(2);
                if (doubleFlag == null) {
                    // The new flag reads from the same ValueSource that the store holds.
                    ValueSource valueSource = (ValueSource) ((P2_2) flagStore.D).C;
                    doubleFlag = new e6_2("measurement.test.double_flag", valueSource);
                    do {
                        // Only the thread whose compareAndSet installs its instance returns that
                        // instance. A thread that loses the race discards its own copy.
                        if (cachedFlags.compareAndSet(2, null, doubleFlag)) {
                            return (Double) doubleFlag.get();
                        }
                    } while (cachedFlags.get(2) == null);
                    // Takes the instance that another thread installed. getClass() throws
                    // NullPointerException if the slot were empty, rather than passing a null flag
                    // on.
                    doubleFlag = (h6_2) cachedFlags.get(2);
                    doubleFlag.getClass();
                }
                return (Double) doubleFlag.get();
            case 19:
                List list20 = FlagRegistry.allFlags;
                f1_2.C.get();
                return Integer.valueOf((int) ((Long) h1_2.a.g(27L, 23, "measurement.upload.max_item_scoped_custom_parameters").get()).longValue());
            case 20:
                List list21 = FlagRegistry.allFlags;
                f1_2.C.get();
                return Integer.valueOf((int) ((Long) h1_2.a.g(100L, 3, "measurement.max_bundles_per_iteration").get()).longValue());
            case 21:
                List list22 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (Long) h1_2.a.g(7200000L, 62, "measurement.redaction.app_instance_id.ttl").get();
            case 22:
                List list23 = FlagRegistry.allFlags;
                f1_2.C.get();
                return Integer.valueOf((int) ((Long) h1_2.a.g(7L, 26, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue());
            case 23:
                List list24 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (String) h1_2.a.i("measurement.rb.attribution.uri_scheme", 60, "https").get();
            case 24:
                List list25 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (String) h1_2.a.i("measurement.rb.attribution.uri_path", 58, "privacy-sandbox/register-app-conversion").get();
            case 25:
                List list26 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (String) h1_2.a.i("measurement.rb.attribution.app_allowlist", 32, "").get();
            case 26:
                List list27 = FlagRegistry.allFlags;
                f1_2.C.get();
                return (String) h1_2.a.i("measurement.rb.attribution.event_params", 13, "value|currency").get();
            case 27:
                List list28 = FlagRegistry.allFlags;
                f1_2.C.get();
                return Integer.valueOf((int) ((Long) h1_2.a.g(65536L, 75, "measurement.upload.max_batch_size").get()).longValue());
            case 28:
                List list29 = FlagRegistry.allFlags;
                f1_2.C.get();
                return Integer.valueOf((int) ((Long) h1_2.a.g(16L, 54, "measurement.rb.attribution.max_retry_delay_seconds").get()).longValue());
            // Index 29, and any index outside the declared range, reads
            // max_trigger_uris_queried_at_once, whose default is 0.
            default:
                List list30 = FlagRegistry.allFlags;
                f1_2.C.get();
                return Integer.valueOf((int) ((Long) h1_2.a.g(0L, 25, "measurement.rb.attribution.max_trigger_uris_queried_at_once").get()).longValue());
        }
    }

    /**
     * The index is not range-checked. Any int is accepted, and unknown ones resolve through the
     * default branch of getValue.
     */
    public ConfigFlag2(int i) {
        this.caseIndex = i;
    }
}

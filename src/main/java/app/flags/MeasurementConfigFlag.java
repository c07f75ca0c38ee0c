/*
 * Serves thirty measurement settings through one class. Each constant carries an index, and
 * getValue builds the matching typed flag from a factory on every call, then reads it. Argument
 * order differs by factory method: longFlag takes default, an int and the name; stringFlag takes
 * name, int and default; booleanFlag takes int, name and default. Nothing is cached in this class,
 * so each read goes back to the factory.
 */
package app.flags;

import com.google.android.gms.internal.measurement.ConfigFlags;
import com.google.android.gms.internal.measurement.ConfigFlagsSupplier;
import com.google.android.gms.internal.measurement.DoubleFlag;
import com.google.android.gms.internal.measurement.FlagFactory;
import com.google.android.gms.internal.measurement.PhenotypeFlag;
import com.google.android.gms.internal.measurement.TestFlags;
import com.google.android.gms.internal.measurement.TestFlagsSupplier;
import com.google.android.gms.internal.measurement.ValueSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Each instance stands for one named configuration flag. The int given to the constructor picks
 * the flag that getValue reads, and the constants use 0 to 29 in declaration order.
 */
public final class MeasurementConfigFlag implements ValueSupplier {
    /**
     * Indices 0 to 4 are the sgtm upload and batch settings; index 2 comes back as Integer, the
     * others as Long.
     */
    public static final MeasurementConfigFlag SGTM_UPLOAD_RETRY_MAX_WAIT = new MeasurementConfigFlag(0);
    public static final MeasurementConfigFlag SGTM_BATCH_RETRY_MAX_WAIT = new MeasurementConfigFlag(1);
    public static final MeasurementConfigFlag SGTM_UPLOAD_MAX_QUEUED_BATCHES = new MeasurementConfigFlag(2);
    public static final MeasurementConfigFlag SGTM_UPLOAD_MIN_DELAY_AFTER_STARTUP = new MeasurementConfigFlag(3);
    public static final MeasurementConfigFlag SGTM_UPLOAD_MIN_DELAY_AFTER_BACKGROUND = new MeasurementConfigFlag(4);
    /**
     * Indices 5 to 12 are config and upload timings, all returned as Long.
     */
    public static final MeasurementConfigFlag CONFIG_CACHE_TIME = new MeasurementConfigFlag(5);
    public static final MeasurementConfigFlag UPLOAD_WINDOW_INTERVAL = new MeasurementConfigFlag(6);
    public static final MeasurementConfigFlag UPLOAD_REALTIME_UPLOAD_INTERVAL = new MeasurementConfigFlag(7);
    public static final MeasurementConfigFlag UPLOAD_MINIMUM_DELAY = new MeasurementConfigFlag(8);
    public static final MeasurementConfigFlag UPLOAD_STALE_DATA_DELETION_INTERVAL = new MeasurementConfigFlag(9);
    public static final MeasurementConfigFlag UPLOAD_INITIAL_UPLOAD_DELAY_TIME = new MeasurementConfigFlag(10);
    public static final MeasurementConfigFlag UPLOAD_RETRY_TIME = new MeasurementConfigFlag(11);
    public static final MeasurementConfigFlag UPLOAD_MAX_QUEUE_TIME = new MeasurementConfigFlag(12);
    /**
     * Index 13 returns an Integer; 14 a Long.
     */
    public static final MeasurementConfigFlag LIFETIMEVALUE_MAX_CURRENCY_TRACKED = new MeasurementConfigFlag(13);
    public static final MeasurementConfigFlag SERVICE_CLIENT_IDLE_DISCONNECT_MILLIS = new MeasurementConfigFlag(14);
    /**
     * Indices 15, 17 and 18 are the test flags, returned as Boolean, Long and Double; 16 is a
     * String.
     */
    public static final MeasurementConfigFlag TEST_BOOLEAN_FLAG = new MeasurementConfigFlag(15);
    public static final MeasurementConfigFlag CONFIG_URL_AUTHORITY = new MeasurementConfigFlag(16);
    public static final MeasurementConfigFlag TEST_CACHED_LONG_FLAG = new MeasurementConfigFlag(17);
    public static final MeasurementConfigFlag TEST_DOUBLE_FLAG = new MeasurementConfigFlag(18);
    /**
     * Indices 19, 20, 22, 27, 28 and 29 come back as Integer; 21 as Long.
     */
    public static final MeasurementConfigFlag UPLOAD_MAX_ITEM_SCOPED_CUSTOM_PARAMETERS = new MeasurementConfigFlag(19);
    public static final MeasurementConfigFlag MAX_BUNDLES_PER_ITERATION = new MeasurementConfigFlag(20);
    public static final MeasurementConfigFlag REDACTION_APP_INSTANCE_ID_TTL = new MeasurementConfigFlag(21);
    public static final MeasurementConfigFlag RB_ATTRIBUTION_CLIENT_MIN_AD_SERVICES_VERSION = new MeasurementConfigFlag(22);
    /**
     * Indices 23 to 26 come back as String.
     */
    public static final MeasurementConfigFlag RB_ATTRIBUTION_URI_SCHEME = new MeasurementConfigFlag(23);
    public static final MeasurementConfigFlag RB_ATTRIBUTION_URI_PATH = new MeasurementConfigFlag(24);
    public static final MeasurementConfigFlag RB_ATTRIBUTION_APP_ALLOWLIST = new MeasurementConfigFlag(25);
    public static final MeasurementConfigFlag RB_ATTRIBUTION_EVENT_PARAMS = new MeasurementConfigFlag(26);
    public static final MeasurementConfigFlag UPLOAD_MAX_BATCH_SIZE = new MeasurementConfigFlag(27);
    public static final MeasurementConfigFlag RB_ATTRIBUTION_MAX_RETRY_DELAY_SECONDS = new MeasurementConfigFlag(28);
    /**
     * Declared last; getValue serves index 29 from its default branch, so a new constant numbered
     * 30 would read this same flag unless a case is added for it.
     */
    public static final MeasurementConfigFlag RB_ATTRIBUTION_MAX_TRIGGER_URIS_QUERIED_AT_ONCE = new MeasurementConfigFlag(29);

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
        // Each case fixes the factory method, default and name; the cast on its return matches
        // that method: longFlag gives Long, stringFlag String, booleanFlag Boolean.
        switch (this.caseIndex) {
            case 0:
                List list = FlagRegistry.allFlags;
                // The supplier's return value is not kept; only the call itself happens before the
                // flag is built.
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 21600000, the same value case 1 uses.
                return (Long) ConfigFlags.FACTORY.longFlag(21600000L, 52, "measurement.sgtm.upload.retry_max_wait").get();
            case 1:
                List list2 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                return (Long) ConfigFlags.FACTORY.longFlag(21600000L, 43, "measurement.sgtm.batch.retry_max_wait").get();
            case 2:
                List list3 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // The flag is stored as a long and narrowed to int here. A configured value above
                // Integer.MAX_VALUE wraps around instead of failing, so 2147483648 becomes
                // -2147483648. The same applies to every Integer flag below.
                return Integer.valueOf((int) ((Long) ConfigFlags.FACTORY.longFlag(5000L, 47, "measurement.sgtm.upload.max_queued_batches").get()).longValue());
            // Default 5000, the same as case 2, but returned here as Long without narrowing.
            case 3:
                List list4 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                return (Long) ConfigFlags.FACTORY.longFlag(5000L, 50, "measurement.sgtm.upload.min_delay_after_startup").get();
            case 4:
                List list5 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 600000.
                return (Long) ConfigFlags.FACTORY.longFlag(600000L, 48, "measurement.sgtm.upload.min_delay_after_background").get();
            case 5:
                List list6 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 86400000, shared with stale_data_deletion_interval in case 9.
                return (Long) ConfigFlags.FACTORY.longFlag(86400000L, 5, "measurement.config.cache_time").get();
            case 6:
                List list7 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 3600000.
                return (Long) ConfigFlags.FACTORY.longFlag(3600000L, 79, "measurement.upload.window_interval").get();
            case 7:
                List list8 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 10000.
                return (Long) ConfigFlags.FACTORY.longFlag(10000L, 33, "measurement.upload.realtime_upload_interval").get();
            case 8:
                List list9 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 500, the smallest positive long default here.
                return (Long) ConfigFlags.FACTORY.longFlag(500L, 28, "measurement.upload.minimum_delay").get();
            case 9:
                List list10 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                return (Long) ConfigFlags.FACTORY.longFlag(86400000L, 53, "measurement.upload.stale_data_deletion_interval").get();
            case 10:
                List list11 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 15000.
                return (Long) ConfigFlags.FACTORY.longFlag(15000L, 64, "measurement.upload.initial_upload_delay_time").get();
            case 11:
                List list12 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 1800000.
                return (Long) ConfigFlags.FACTORY.longFlag(1800000L, 77, "measurement.upload.retry_time").get();
            case 12:
                List list13 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 518400000, the largest default among the long flags.
                return (Long) ConfigFlags.FACTORY.longFlag(518400000L, 73, "measurement.upload.max_queue_time").get();
            case 13:
                List list14 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Narrowed the same way as case 2; the default 4 fits in an int, so only a
                // configured value outside that range changes on the cast.
                return Integer.valueOf((int) ((Long) ConfigFlags.FACTORY.longFlag(4L, 17, "measurement.lifetimevalue.max_currency_tracked").get()).longValue());
            case 14:
                List list15 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 5000, returned as Long.
                return (Long) ConfigFlags.FACTORY.longFlag(5000L, 36, "measurement.service_client.idle_disconnect_millis").get();
            case 15:
                List list16 = FlagRegistry.allFlags;
                // The test flags 15, 17 and 18 are read through TestFlagsSupplier and TestFlags rather
                // than through ConfigFlagsSupplier and ConfigFlags like the others.
                TestFlagsSupplier.SUPPLIER.get();
                // booleanFlag puts the int first, then the name, then the default false.
                return (Boolean) TestFlags.FACTORY.booleanFlag(0, "measurement.test.boolean_flag", false).get();
            case 16:
                List list17 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // stringFlag puts the name first, the int second and the default last.
                return (String) ConfigFlags.FACTORY.stringFlag("measurement.config.url_authority", 7, "app-measurement.com").get();
            case 17:
                List list18 = FlagRegistry.allFlags;
                TestFlagsSupplier.SUPPLIER.get();
                // Default -1 and int 1; read through TestFlags, like the boolean case.
                return (Long) TestFlags.FACTORY.longFlag(-1L, 1, "measurement.test.cached_long_flag").get();
            case 18:
                List list19 = FlagRegistry.allFlags;
                TestFlagsSupplier.SUPPLIER.get();
                FlagFactory flagFactory = TestFlags.FACTORY;
                // The double flag is built inline. The factory's AtomicReferenceArray keeps at most
                // one instance per slot, so every caller shares the same object.
                AtomicReferenceArray cachedFlags = flagFactory.flags;
                // Lazily creates and caches the double flag in slot 2.
                PhenotypeFlag doubleFlag = (PhenotypeFlag) cachedFlags.get(2);
                if (doubleFlag == null) {
                    // The new flag reads from the same ValueSource that the factory's store holds.
                    ValueSource valueSource = flagFactory.store.source;
                    // Built directly with the name and the store's source instead of through a
                    // factory method, since this case has no factory call.
                    doubleFlag = new DoubleFlag("measurement.test.double_flag", valueSource);
                    do {
                        // Only the thread whose compareAndSet installs its instance returns that
                        // instance. A thread that loses the race discards its own copy.
                        if (cachedFlags.compareAndSet(2, null, doubleFlag)) {
                            // The new instance is read at once after it is installed.
                            return (Double) doubleFlag.get();
                        }
                    } while (cachedFlags.get(2) == null);
                    // Takes the instance that another thread installed. getClass() throws
                    // NullPointerException if the slot were empty, rather than passing a null flag
                    // on.
                    doubleFlag = (PhenotypeFlag) cachedFlags.get(2);
                    doubleFlag.getClass();
                }
                // Reached when the slot already held a flag, or after the winner's flag is
                // adopted.
                return (Double) doubleFlag.get();
            case 19:
                List list20 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 27, narrowed to int.
                return Integer.valueOf((int) ((Long) ConfigFlags.FACTORY.longFlag(27L, 23, "measurement.upload.max_item_scoped_custom_parameters").get()).longValue());
            case 20:
                List list21 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 100, narrowed to int.
                return Integer.valueOf((int) ((Long) ConfigFlags.FACTORY.longFlag(100L, 3, "measurement.max_bundles_per_iteration").get()).longValue());
            case 21:
                List list22 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 7200000, returned as Long.
                return (Long) ConfigFlags.FACTORY.longFlag(7200000L, 62, "measurement.redaction.app_instance_id.ttl").get();
            case 22:
                List list23 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 7, narrowed to int.
                return Integer.valueOf((int) ((Long) ConfigFlags.FACTORY.longFlag(7L, 26, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue());
            case 23:
                List list24 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default "https".
                return (String) ConfigFlags.FACTORY.stringFlag("measurement.rb.attribution.uri_scheme", 60, "https").get();
            case 24:
                List list25 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default "privacy-sandbox/register-app-conversion", returned unchanged as one
                // String.
                return (String) ConfigFlags.FACTORY.stringFlag("measurement.rb.attribution.uri_path", 58, "privacy-sandbox/register-app-conversion").get();
            case 25:
                List list26 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                return (String) ConfigFlags.FACTORY.stringFlag("measurement.rb.attribution.app_allowlist", 32, "").get();
            case 26:
                List list27 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // The default holds two names joined by '|' in a single string; any splitting is
                // up to the caller.
                return (String) ConfigFlags.FACTORY.stringFlag("measurement.rb.attribution.event_params", 13, "value|currency").get();
            case 27:
                List list28 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 65536, well inside int range.
                return Integer.valueOf((int) ((Long) ConfigFlags.FACTORY.longFlag(65536L, 75, "measurement.upload.max_batch_size").get()).longValue());
            case 28:
                List list29 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                // Default 16, narrowed to int.
                return Integer.valueOf((int) ((Long) ConfigFlags.FACTORY.longFlag(16L, 54, "measurement.rb.attribution.max_retry_delay_seconds").get()).longValue());
            // Index 29, and any index outside the declared range, reads
            // max_trigger_uris_queried_at_once, whose default is 0.
            default:
                List list30 = FlagRegistry.allFlags;
                ConfigFlagsSupplier.SUPPLIER.get();
                return Integer.valueOf((int) ((Long) ConfigFlags.FACTORY.longFlag(0L, 25, "measurement.rb.attribution.max_trigger_uris_queried_at_once").get()).longValue());
        }
    }

    /**
     * The index is not range-checked. Any int is accepted, and unknown ones resolve through the
     * default branch of getValue.
     */
    public MeasurementConfigFlag(int i) {
        // caseIndex is final and read on every getValue call, so a given instance always resolves
        // the same flag name.
        this.caseIndex = i;
    }
}

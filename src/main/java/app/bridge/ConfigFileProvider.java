/*
 * Produces one value on demand, chosen by a mode fixed at construction. Mode 0 gives the context's
 * scaled touch slop as a Float, mode 1 gives one DataStore file, and any other mode gives a second
 * DataStore file in the same folder. Each call works the value out afresh from the context.
 */
package app.bridge;

import androidx.datastore.DataStoreFile;

import android.content.Context;
import android.view.ViewConfiguration;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigFileProvider implements Function0 {
    public final int mode;
    public final Context context;

    public ConfigFileProvider(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // getScaledTouchSlop returns pixels for this context's display density.
                return Float.valueOf(ViewConfiguration.get(this.context).getScaledTouchSlop());
            case 1:
                File dataFile = DataStoreFile.dataStoreFile(this.context, "firebaseSessions/sessionConfigsDataStore.data");
                // Both file modes pass the file through Intrinsics.checkNotNull before returning
                // it.
                Intrinsics.checkNotNull(dataFile, "produceFile returned null");
                return dataFile;
            default:
                File dataFile2 = DataStoreFile.dataStoreFile(this.context, "firebaseSessions/sessionDataStore.data");
                Intrinsics.checkNotNull(dataFile2, "produceFile returned null");
                return dataFile2;
        }
    }
}

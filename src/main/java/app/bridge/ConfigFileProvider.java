package app.bridge;

import paths.PathChecks;
import androidx.datastore.DataStoreFile;

import android.content.Context;
import android.view.ViewConfiguration;

import java.io.File;

/**
 * Mode 0 gives the scaled touch slop in pixels as a Float. Mode 1 gives the session config store
 * file, and any other mode the session data store file.
 */
public final class ConfigFileProvider implements functions.Provider {
    public final int mode;
    public final Context context;

    public ConfigFileProvider(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override // functions.Provider
    public final Object get() {
        switch (this.mode) {
            case 0:
                return Float.valueOf(ViewConfiguration.get(this.context).getScaledTouchSlop());
            case 1:
                File dataFile = DataStoreFile.dataStoreFile(this.context, "firebaseSessions/sessionConfigsDataStore.data");
                // Both file modes pass the file through PathChecks.requireExists before returning
                // it.
                PathChecks.requireExists(dataFile);
                return dataFile;
            default:
                File dataFile2 = DataStoreFile.dataStoreFile(this.context, "firebaseSessions/sessionDataStore.data");
                PathChecks.requireExists(dataFile2);
                return dataFile2;
        }
    }
}

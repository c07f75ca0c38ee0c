// Stands in for androidx.datastore's Context.dataStoreFile: data-store files live under files/datastore/.
package androidx.datastore;

import android.content.Context;

import java.io.File;

public final class DataStoreFile {
    public static File dataStoreFile(Context context, String fileName) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }
}

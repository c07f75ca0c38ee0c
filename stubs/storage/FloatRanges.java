// Stands in for androidx.datastore's Context.dataStoreFile: data-store files live under files/datastore/.
package storage;

import android.content.Context;

import java.io.File;

public final class FloatRanges {
    public static File dataFile(Context context, String fileName) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }
}

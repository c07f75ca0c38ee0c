/*
 * Checks that ConfigFileProvider chooses its result by the integer it is given with the context.
 * Index 0 gives the scaled touch slop as a float. Indexes 1 and 2 give the session configs file
 * and the session data file, both under datastore/firebaseSessions in the app's files directory.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewConfiguration;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigFileProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void givesTheScaledTouchSlop() {
        assertEquals((float) ViewConfiguration.get(context).getScaledTouchSlop(), new ConfigFileProvider(context, 0).invoke());
    }

    @Test
    public void givesTheSessionDataStoreFiles() {
        File dataStores = new File(context.getFilesDir(), "datastore/firebaseSessions");
        assertEquals(new File(dataStores, "sessionConfigsDataStore.data"), new ConfigFileProvider(context, 1).invoke());
        assertEquals(new File(dataStores, "sessionDataStore.data"), new ConfigFileProvider(context, 2).invoke());
    }
}

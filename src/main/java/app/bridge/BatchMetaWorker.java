package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.zaldelio.player.caress_player.MainActivity;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import kotlin.jvm.internal.Ref;

/**
 * Reads the metadata of one path of a batch as JSON into its slot, at most as many at once as the
 * semaphore allows; the worker that fills the last slot answers with the whole list. A path whose
 * metadata can't be read keeps a null slot.
 */
public final class BatchMetaWorker implements Runnable {
    public final Semaphore semaphore;
    public final List paths;
    public final int index;
    public final MainActivity activity;
    public final ArrayList locks;
    public final ArrayList results;
    public final Ref.IntRef done;
    public final MethodChannel.Result result;

    public BatchMetaWorker(Semaphore semaphore, List paths, int index, MainActivity activity, ArrayList locks,
            ArrayList results, Ref.IntRef done, MethodChannel.Result result) {
        this.semaphore = semaphore;
        this.paths = paths;
        this.index = index;
        this.activity = activity;
        this.locks = locks;
        this.results = results;
        this.done = done;
        this.result = result;
    }

    @Override
    public final void run() {
        String path = (String) paths.get(index);
        String json = null;
        try {
            semaphore.acquire();
            try {
                String name = path.substring(path.lastIndexOf('/') + 1);
                String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                json = activity.readMetadataJson(path, ext).toString();
            } finally {
                semaphore.release();
            }
        } catch (Exception e) {
            Log.w("BatchMeta", "read failed: " + path + ": " + e.getMessage());
        }
        boolean last;
        synchronized (locks.get(index)) {
            results.set(index, json);
        }
        synchronized (done) {
            done.element++;
            last = done.element == paths.size();
        }
        if (last) {
            new Handler(Looper.getMainLooper()).post(new ListReply(result, results, 2));
        }
    }
}

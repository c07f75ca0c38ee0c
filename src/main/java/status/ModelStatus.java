/*
 * Resolves a model id to its type, locates that type's file under the given context, and reports
 * the result in a LinkedHashMap so the keys keep the order they were put in.
 */
package status;

import android.content.Context;
import app.speech.WhisperModel;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import misc.ModelTypeLookup;

/** A model's download status for Dart: {modelName, displayName, downloaded, filePath, fileSize}. */
public final class ModelStatus {
    private ModelStatus() {
    }

    public static Object modelStatus(Context context, String id) {
        WhisperModel type = ModelTypeLookup.fromId(id);
        File file = type.modelFile(context);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("modelName", id);
        status.put("displayName", type.displayName);
        status.put("downloaded", file.isFile());
        status.put("filePath", file.getAbsolutePath());
        // A missing file, or a directory at that path, reports size 0 instead of calling length().
        status.put("fileSize", file.isFile() ? file.length() : 0L);
        return status;
    }
}

/*
 * Drives the activity's method channels from a simulated Dart side under Robolectric and checks
 * the replies. Picker methods go through send, whose reply stays open until pick feeds an activity
 * result back for the intent that pickerOpened took from the shadow activity. Other methods go
 * through call, and their reply is read at once. The Documents provider stands in for external
 * storage so listSubdirectories has children to list.
 */
package com.zaldelio.player.caress_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainChannelTest {
    private static final String PICKERS = MainActivity.PICKER_CHANNEL;
    private static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3AMusic";

    private DartSide dart;

    @Before
    public void setUp() {
        dart = new DartSide();
    }

    /**
     * Takes the next intent the activity started for a result, so each call must match one picker
     * launch; the entry it returns is what pick answers.
     */
    private IntentForResult pickerOpened() {
        return shadowOf(dart.activity).getNextStartedActivityForResult();
    }

    /**
     * A null uri answers the picker as cancelled with no data; any other uri answers RESULT_OK
     * with that uri as the intent's data, e.g. TREE for the folder picker.
     */
    private void pick(IntentForResult opened, String uri) {
        Intent data = uri == null ? null : new Intent().setData(Uri.parse(uri));
        shadowOf(dart.activity).receiveResult(opened.intent, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    @Test
    public void folderAndZipPickersAnswerThePickAndRefuseASecondMeanwhile() {
        // Each row gives the method, the expected intent action, the expected MIME type (null for
        // the tree picker), the busy code a second call gets while the first is open, and the uri
        // the pick returns.
        String[][] pickers = {{"pickFolderOnly", Intent.ACTION_OPEN_DOCUMENT_TREE, null, "PICK_IN_PROGRESS", TREE},
                {"pickAndScanZip", Intent.ACTION_OPEN_DOCUMENT, "application/zip", "ZIP_PICK_IN_PROGRESS", "content://downloads/doc/7"}};
        for (String[] picker : pickers) {
            Reply reply = dart.send(PICKERS, picker[0], null);
            IntentForResult opened = pickerOpened();
            assertEquals(picker[1], opened.intent.getAction());
            assertEquals(picker[2], opened.intent.getType());
            // Sent while the first picker is still open, so it is refused with the busy code
            // instead of launching a second picker.
            assertEquals(picker[3], dart.send(PICKERS, picker[0], null).code);
            pick(opened, picker[4]);
            // The first reply completes only after the pick, and it carries the picked uri as a
            // string.
            assertEquals(picker[4], reply.value);
        }
        // Picking the folder persists a permission on TREE, which is the first entry the resolver
        // lists.
        assertEquals(Uri.parse(TREE), dart.activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        // A cancelled pick still completes the reply, with a null value rather than an error.
        Reply cancelled = dart.send(PICKERS, "pickFolderOnly", null);
        pick(pickerOpened(), null);
        assertTrue(cancelled.done);
        assertNull(cancelled.value);
    }

    @Test
    public void pickAndScanDirectoryIsAnsweredAndFreesTheNextScan() {
        Map<String, Object> args = new HashMap<>();
        args.put("userRulesJson", "[]");
        Reply reply = dart.send(PICKERS, "pickAndScanDirectory", args);
        IntentForResult opened = pickerOpened();
        // While the directory pick is open, a second scan request is refused with
        // SCAN_IN_PROGRESS.
        assertEquals("SCAN_IN_PROGRESS", dart.send(PICKERS, "pickAndScanDirectory", args).code);
        pick(opened, TREE);
        assertEquals(TREE, reply.value);
        // After the answered pick, the same method opens a new tree picker, so the busy state was
        // cleared.
        dart.send(PICKERS, "pickAndScanDirectory", args);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pickerOpened().intent.getAction());
    }

    @Test
    public void listSubdirectoriesListsOnlyChildFolders() throws Exception {
        Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
        Map<String, Object> args = new HashMap<>();
        args.put("treeUri", TREE);
        args.put("parentDocId", "primary:Music");
        Reply reply = dart.call(PICKERS, "listSubdirectories", args);
        // The reply is a JSON array string; the a.mp3 row that the provider also returns is left
        // out because it is not a directory.
        JSONArray folders = new JSONArray((String) reply.value);
        assertEquals(1, folders.length());
        assertEquals("Albums", folders.getJSONObject(0).getString("name"));
        assertEquals("primary:Music/Albums", folders.getJSONObject(0).getString("docId"));
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(Uri.parse(TREE), "primary:Music/Albums").toString(),
                folders.getJSONObject(0).getString("uri"));

        // An empty tree uri makes the listing fail and answers LIST_FAILED.
        args.put("treeUri", "");
        assertEquals("LIST_FAILED", dart.call(PICKERS, "listSubdirectories", args).code);
    }

    @Test
    public void startRegistersEveryChannel() {
        assertEquals("success", dart.call(MainActivity.MAIN_CHANNEL, "getRuleRegistry", null).kind);
        assertEquals("success", dart.call(MainActivity.DSP_AUDIO_CHANNEL, "isInitialized", null).kind);
        // An answer from the subtitle channel shows it was registered, even though this method is
        // retired.
        assertEquals("QWEN_DEPRECATED", dart.call("caress_player/ai_subtitle", "qwenTranslate", null).code);
        assertEquals(MainActivity.MAIN_CHANNEL, PlaybackService.Companion.getChannel().name);
        assertTrue(dart.activity.floatingWindow != null && dart.activity.progressChannel != null);
    }

    @Test
    public void retiredAndUnknownMethods() {
        // A retired method is answered with its own error code, while unknown names get
        // notImplemented on both channels.
        assertEquals("SCAN_DEPRECATED", dart.call(PICKERS, "scanDirectory", null).code);
        assertEquals("notImplemented", dart.call(PICKERS, "noSuchMethod", null).kind);
        assertEquals("notImplemented", dart.call(MainActivity.MAIN_CHANNEL, "noSuchMethod", null).kind);
    }

    /** A documents provider with one folder and one file under primary:Music. */
    public static class Documents extends Fixtures.Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection and each addRow gives three values, so the
            // query must ask for exactly three columns in the order document id, display name,
            // MIME type; any other uri gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().endsWith("/document/primary:Music/children")) {
                cursor.addRow(new Object[] {"primary:Music/Albums", "Albums", DocumentsContract.Document.MIME_TYPE_DIR});
                cursor.addRow(new Object[] {"primary:Music/a.mp3", "a.mp3", "audio/mpeg"});
            }
            return cursor;
        }
    }
}

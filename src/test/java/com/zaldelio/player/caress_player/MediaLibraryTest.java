/*
 * Exercises the main channel's media-library methods against two fake providers: Media plays
 * MediaStore's files table, and Docs plays a documents provider under a Music tree. Both read
 * Media's static rows, which setUp clears before each test. Docs keeps each document as a file
 * under the cache's docs folder, so doc and docFile name the same document from the uri side and
 * the file side. Tests seed rows with Media.add or write files through docFile, then call a method
 * and check its reply, the rows left or the files written.
 */
package com.zaldelio.player.caress_player;

import static com.zaldelio.player.caress_player.Fixtures.args;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
    private static final String MAIN = MainActivity.MAIN_CHANNEL;
    private static final String DOCS = "com.android.externalstorage.documents";
    private static final Uri TREE = DocumentsContract.buildTreeDocumentUri(DOCS, "primary:Music");

    private DartSide dart;
    private File cache;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(Docs.class, DOCS);
        Media.rows.clear();
        dart = new DartSide();
        cache = dart.activity.getCacheDir();
    }

    private Reply call(String method, Map<String, Object> args) {
        return dart.call(MAIN, method, args);
    }

    /**
     * Builds a document uri under TREE whose id is primary:Music/ plus the name; the name may hold
     * '/' for a subfolder.
     */
    private static Uri doc(String name) {
        return DocumentsContract.buildDocumentUriUsingTree(TREE, "primary:Music/" + name);
    }

    /**
     * The file that Docs.openFile uses for doc(name): the id with each '/' turned into '_', so
     * doc("Albums/song.vtt") lands in docs/primary:Music_Albums_song.vtt.
     */
    private File docFile(String name) {
        return new File(cache, "docs/primary:Music_" + name);
    }

    private File write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Writes the WAV fixture, then sets title and artist with jaudiotagger; commit rewrites the
     * file in place so later readers see the tags.
     */
    private File taggedWav(File file) throws Exception {
        AudioFile audio = AudioFileIO.read(write(file, MediaTagsTest.wav()));
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, "Night Rain");
        tag.setField(FieldKey.ARTIST, "Mio");
        audio.commit();
        return file;
    }

    @Test
    public void importContentUriCopiesIntoTheCache() throws Exception {
        byte[] bytes = {1, 2, 3, 4};
        write(docFile("a.mp3"), bytes);
        Reply reply = call("importContentUri", args("uri", doc("a.mp3").toString()));
        File copy = new File((String) reply.value);
        assertEquals(cache, copy.getParentFile());
        // The copy sits directly in the cache, named caress_copy_ plus digits, '_' and a name
        // ending in the source's .mp3 extension.
        assertTrue(copy.getName(), copy.getName().matches("caress_copy_\\d+_.*\\.mp3"));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        // Docs.openFile returns null when a missing file is opened for reading, and the import
        // answers that with READ_FAILED.
        assertEquals("READ_FAILED", call("importContentUri", args("uri", doc("gone.mp3").toString())).code);
        // A directory in the document's place gets past the missing-file check in Docs.openFile,
        // and the import answers COPY_FAILED instead of READ_FAILED.
        docFile("dir.mp3").mkdirs();
        assertEquals("COPY_FAILED", call("importContentUri", args("uri", doc("dir.mp3").toString())).code);
    }

    @Test
    public void readMetadataAndBatchReadMetadataGiveTheTags() throws Exception {
        taggedWav(docFile("song.wav"));
        JSONObject json = new JSONObject((String) call("readMetadata", args("uri", doc("song.wav").toString())).value);
        assertEquals("Night Rain", json.getString("title"));
        assertEquals("Mio", json.getString("artist"));
        assertEquals(1000, json.getLong("durationMs"));
        // A document read through a content uri reports lastModified 0, whereas the plain path in
        // the batch below reports the file's own time.
        assertEquals(0, json.getLong("lastModified"));
        assertEquals("META_FAILED", call("readMetadata", args("uri", doc("gone.wav").toString())).code);

        File song = taggedWav(new File(cache, "lib/song.wav"));
        // The batch answers in the order of the paths and puts null for a path that cannot be
        // read, rather than failing the whole call.
        List<?> batch = (List<?>) call("batchReadMetadata", args("paths", Arrays.asList(
                new File(cache, "lib/gone.wav").getPath(), song.getPath()))).value;
        assertEquals(null, batch.get(0));
        json = new JSONObject((String) batch.get(1));
        assertEquals("Night Rain", json.getString("title"));
        assertEquals(song.lastModified(), json.getLong("lastModified"));
    }

    @Test
    public void mediaStoreQueriesFindAudioVideoAndImages() {
        // The duration is given in seconds and add stores it in milliseconds, so the 1 here is
        // read back as durationMs 1000.
        Media.add("/sd/a.mp3", 2, "Song", 1);
        Media.add("/sd/v.mp4", 3, "Clip", 2);
        Media.add("/sd/p.jpg", 1, null, 3);
        List<String> paths = Arrays.asList("/sd/a.mp3", "/sd/none.mp3", "/sd/v.mp4", "/sd/p.jpg");
        List<?> rows = (List<?>) call("queryMediaStore", args("paths", paths)).value;
        assertEquals("Song", ((Map<?, ?>) rows.get(0)).get("title"));
        assertEquals(1000L, ((Map<?, ?>) rows.get(0)).get("durationMs"));
        // A path with no row and an image row both come back as empty maps in their place, so the
        // list stays aligned with the paths.
        assertEquals(Map.of(), rows.get(1));
        assertEquals("Clip", ((Map<?, ?>) rows.get(2)).get("title"));
        assertEquals(Map.of(), rows.get(3));

        // Only the row with media_type 1 is reported as an image; the path with no row is dropped.
        assertEquals(List.of("/sd/p.jpg"), call("filterImagePaths", args("paths", paths)).value);
    }

    @Test
    public void scanMediaFilesHandsThePathsToTheScanner() {
        Reply reply = call("scanMediaFiles", args("paths", List.of("/sd/a.mp3", "/sd/b.mp3")));
        assertEquals("success", reply.kind);
        // Robolectric's scanner shadow keeps each path handed to it, which is how the test sees
        // the call.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(List.of("/sd/a.mp3", "/sd/b.mp3")));
    }

    @Test
    public void cleanupImageRowsDeletesRowsWhoseFilesAreGone() throws Exception {
        // The '_' in Pic_1 is a one-character wildcard in LIKE; since found is 2 and the PicX1 row
        // stays, the method escapes it, and Media.matches honours that through its backslash rule.
        String dir = cache + "/Pic_1";
        write(new File(dir, "kept.jpg"), new byte[1]);
        Media.add(dir + "/kept.jpg", 1, null, 0);
        Media.add(dir + "/gone.jpg", 1, null, 0);
        Media.add(dir + "/gone.mp3", 2, null, 0);
        Media.add(cache + "/PicX1/gone.jpg", 1, null, 0);
        Reply reply = call("cleanupImageRows", args("dirs", List.of(dir)));
        // found counts the two image rows in the folder, skipped counts the one whose file exists,
        // and deleted counts the one whose file is gone; the audio row is not counted.
        assertEquals("success {\"found\":2,\"skipped\":1,\"deleted\":1,\"failed\":0}", reply.toString());
        // Four rows minus the single deletion leaves three.
        assertEquals(3, Media.rows.size());
        assertFalse(Media.rows.stream().anyMatch(row -> row.getAsString("_data").equals(dir + "/gone.jpg")));
    }

    @Test
    public void mediaLibraryJobsWithoutPathsAnswerTheirErrors() {
        // A null argument map makes each job answer its error code rather than throw.
        assertEquals("BATCH_META_FAILED", call("batchReadMetadata", null).code);
        for (String method : new String[] {"queryMediaStore", "filterImagePaths", "cleanupImageRows"}) {
            assertEquals(method, "MEDIASTORE_FAILED", call(method, null).code);
        }
    }

    /**
     * Each entry's content is its own name, so an extracted file can be checked against the place
     * it was written.
     */
    private void zip(File file, String... names) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
    }

    @Test
    public void extractZipWritesTheEntriesAndReportsProgress() throws Exception {
        String[] names = new String[12];
        for (int i = 0; i < names.length; i++) {
            names[i] = "work/" + i + ".txt";
        }
        zip(docFile("w.zip"), names);
        Map<String, Object> args = args("source", doc("w.zip").toString());
        args.put("destDir", cache + "/out");
        assertEquals("success", call("extractZip", args).kind);
        assertEquals("work/11.txt", new String(Files.readAllBytes(new File(cache, "out/work/11.txt").toPath())));
        // Progress reaches Dart on the zip progress channel; callsToDart renders each call as
        // channel, method and argument separated by spaces.
        assertTrue(dart.executor.callsToDart().contains(MainActivity.ZIP_PROGRESS_CHANNEL + " zipProgress 10"));

        // An entry whose name climbs out of destDir with '..' fails the whole extraction, and
        // nothing lands beside the destination; the source here is a plain path rather than a
        // content uri.
        zip(new File(cache, "evil.zip"), "../out2/x.txt");
        args.put("source", cache + "/evil.zip");
        assertEquals("EXTRACT_FAILED", call("extractZip", args).code);
        assertFalse(new File(cache, "out2/x.txt").exists());
    }

    @Test
    public void saveSubtitleFileCreatesItBesideTheDocument() throws Exception {
        Map<String, Object> args = args("documentUri", doc("Albums/song.mp3").toString());
        args.put("fileName", "song.vtt");
        args.put("text", "WEBVTT\n字幕");
        Reply reply = call("saveSubtitleFile", args);
        // The new document sits in the same folder as song.mp3, because Docs.call builds the id
        // from the parent's id plus the display name.
        assertEquals(doc("Albums/song.vtt").toString(), reply.value);
        assertEquals("text/vtt", Docs.mimeTypes.get("primary:Music/Albums/song.vtt"));
        assertEquals("WEBVTT\n字幕", new String(Files.readAllBytes(docFile("Albums_song.vtt").toPath()), "UTF-8"));

        // A document directly under the volume root, outside the primary:Music tree, is answered
        // with EXPORT_FAILED.
        args.put("documentUri", DocumentsContract.buildDocumentUriUsingTree(TREE, "primary:song.mp3").toString());
        assertEquals("EXPORT_FAILED", call("saveSubtitleFile", args).code);
    }

    /**
     * Registers a launcher activity for the package with the given label in Robolectric's package
     * manager, so a query for MAIN/LAUNCHER intents finds it.
     */
    private void installLauncherApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(dart.activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    @Test
    public void queryOpenListAppsListsOpenListAndAListLaunchers() {
        installLauncherApp("org.openlist.mobile", "OpenList");
        installLauncherApp("org.openlist.mobile", "OpenList Settings");
        installLauncherApp("com.example.files", "AList Helper");
        installLauncherApp("com.example.calendar", "Calendar");
        installLauncherApp(dart.activity.getPackageName(), "alist here");
        // The package with two launchers appears once, with its first label; the Calendar launcher
        // and the app's own package are not listed, and the order follows registration.
        assertEquals("[{\"package\":\"org.openlist.mobile\",\"label\":\"OpenList\"},"
                + "{\"package\":\"com.example.files\",\"label\":\"AList Helper\"}]", call("queryOpenListApps", null).value);
    }

    /** MediaStore's files table: rows seen through the audio, video and files collections. */
    public static class Media extends Fixtures.Provider {
        /**
         * Static so every Media and Docs instance sees one table; setUp clears it between tests.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        static void add(String data, int mediaType, String title, long duration) {
            ContentValues row = new ContentValues();
            row.put("_data", data);
            row.put("media_type", mediaType);
            row.put("title", title);
            // Stored in milliseconds, as MediaStore's duration column is read; callers give
            // seconds.
            row.put("duration", duration * 1000);
            rows.add(row);
        }

        /** Whether a row is in the collection and meets a selection of IN, =, LIKE ... ESCAPE and media_type terms. */
        private static boolean matches(Uri uri, ContentValues row, String selection, String[] args) {
            // The audio and video collections limit rows to media_type 2 and 3; any other uri,
            // such as the files collection, leaves the type unrestricted.
            String type = uri.getPath().contains("/audio/") ? "2" : uri.getPath().contains("/video/") ? "3" : null;
            boolean match = type == null || type.equals(row.getAsString("media_type"));
            String data = row.getAsString("_data");
            int next = 0;
            // Terms are taken in order, and each consumes as many args as it has '?', so args must
            // line up with the terms; the selection must not be null.
            for (String term : selection.split(" AND ")) {
                int count = term.length() - term.replace("?", "").length();
                List<String> values = Arrays.asList(args).subList(next, next += count);
                if (term.startsWith("media_type")) {
                    // A media_type term carries its value inline and matches when it ends in a
                    // space and the row's type, e.g. media_type = 1 for an image row.
                    match &= term.endsWith(" " + row.getAsString("media_type"));
                } else if (term.contains(" LIKE ")) {
                    String pattern = values.get(0);
                    StringBuilder regex = new StringBuilder();
                    for (int i = 0; i < pattern.length(); i++) {
                        char c = pattern.charAt(i);
                        // % becomes .*, _ becomes ., and a backslash makes the next character
                        // literal; e.g. /c/Pic\_1/% turns into the quoted /c/Pic_1/ followed by
                        // .*, which /c/PicX1/x does not match.
                        regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c == '\\' ? pattern.charAt(++i) : c)));
                    }
                    match &= data.matches(regex.toString());
                } else {
                    // Any other term, an IN list or =, matches when _data is among that term's
                    // args.
                    match &= values.contains(data);
                }
            }
            return match;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                if (matches(uri, row, selection, args)) {
                    // Columns absent from the row come back as null.
                    cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
                }
            }
            return cursor;
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            rows.removeIf(row -> matches(uri, row, selection, args));
            // Returns how many rows were removed.
            return before - rows.size();
        }
    }

    /**
     * A documents provider keeping each document as a file in the cache; creates documents, and opens a missing one to
     * nothing.
     */
    public static class Docs extends Media {
        /**
         * The MIME type of each created document, keyed by id; it is static and not cleared in
         * setUp, so entries outlive a test.
         */
        static final Map<String, String> mimeTypes = new HashMap<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract.createDocument passes the parent document uri, display name and
            // MIME type in the extras and reads the new uri back under the same "uri" key; the
            // method name is not checked.
            Uri parent = extras.getParcelable("uri");
            String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
            mimeTypes.put(id, extras.getString(DocumentsContract.Document.COLUMN_MIME_TYPE));
            Bundle out = new Bundle();
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each '/' in the id becomes '_', so every document is one flat file under docs.
            File file = new File(getContext().getCacheDir(), "docs/" + DocumentsContract.getDocumentId(uri).replace('/', '_'));
            file.getParentFile().mkdirs();
            // Reading a missing file gives null, while a write mode creates the file.
            if (mode.equals("r") && !file.exists()) {
                return null;
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}

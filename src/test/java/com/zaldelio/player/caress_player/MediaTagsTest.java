/*
 * Checks the main channel's tag writing and MediaStore export against MediaStoreProvider, a fake
 * audio table whose rows keep their bytes in cache files. addToMediaStore inserts a row and writes
 * bytes through the resolver, and export calls exportWithMetadata with fixed tags. read and tagOf
 * let tests see the resulting bytes and tags. One test lowers SDK_INT to 28 so the provider
 * rejects the columns that level lacks, then restores it.
 */
package com.zaldelio.player.caress_player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaTagsTest {
    private static final String MAIN = MainActivity.MAIN_CHANNEL;
    /**
     * The audio collection on the external_primary volume; item uris append the row's id.
     */
    private static final Uri AUDIO = MediaStore.Audio.Media.getContentUri("external_primary");

    private DartSide dart;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Rows live in the provider instance, and each setUp registers a new one, so each test
        // starts with an empty table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        dart = new DartSide();
        resolver = dart.activity.getContentResolver();
    }

    /** A short silent mono 16-bit PCM WAV file. */
    static byte[] wav() {
        // Also used by MediaLibraryTest, which tags copies of it.
        return Fixtures.wav(8000, 1, new short[8000]);
    }

    private Uri addToMediaStore(byte[] bytes) throws Exception {
        ContentValues values = new ContentValues();
        values.put("_display_name", "recording");
        // The provider answers with the item uri of the new row, whose id is the row count, so the
        // first insert gives .../1.
        Uri uri = resolver.insert(AUDIO, values);
        // Opening for writing reaches openFile, which keeps the bytes in the row's cache file.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }

    private byte[] read(Uri uri) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = resolver.openInputStream(uri)) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    private Reply export(String source, String displayName) {
        Map<String, Object> args = new HashMap<>();
        args.put("sourcePath", source);
        args.put("displayName", displayName);
        args.put("title", "Night Rain");
        args.put("artist", "Mio");
        args.put("album", "Rooms");
        // Title, artist and album are the same in every call, so the row checks compare against
        // fixed values.
        return dart.call(MAIN, "exportWithMetadata", args);
    }

    private static Tag tagOf(File file) throws Exception {
        return AudioFileIO.read(file).getTag();
    }

    @Test
    public void exportWithMetadataPutsTheFileInMusicCaressWithItsTags() throws Exception {
        byte[] audio = wav();
        Uri source = addToMediaStore(audio);
        Reply reply = export(source.toString(), "rain.wav");
        assertEquals("success", reply.kind);
        Uri exported = Uri.parse((String) reply.value);
        String[] columns = {"_display_name", "relative_path", "mime_type", "title", "artist", "album", "is_pending"};
        // relative_path reads back with a trailing '/', which insert adds when it is missing;
        // is_pending must read 0, so the row is not left pending.
        String[] expected = {"rain.wav", "Music/Caress/", "audio/wav", "Night Rain", "Mio", "Rooms", "0"};
        try (Cursor row = resolver.query(exported, columns, null, null, null)) {
            assertTrue(row.moveToFirst());
            for (int i = 0; i < columns.length; i++) {
                assertEquals(columns[i], expected[i], row.getString(i));
            }
        }
        // The exported bytes equal the untagged source: the tags reach the row's columns, not the
        // file.
        assertArrayEquals(audio, read(exported));

        // Exporting the same name again still leaves one row for rain.wav in Music/Caress/; rows
        // removed by delete are null slots that query skips.
        assertEquals("success", export(source.toString(), "rain.wav").kind);
        try (Cursor rows = resolver.query(AUDIO, new String[] {"_id"}, "_display_name=? AND relative_path=?",
                new String[] {"rain.wav", "Music/Caress/"}, null)) {
            assertEquals(1, rows.getCount());
        }

        File local = new File(dart.activity.getCacheDir(), "local.wav");
        Files.write(local.toPath(), audio);
        // A plain file path works as a source as well as a content uri.
        assertEquals("success", export(local.getPath(), "local.wav").kind);
    }

    @Test
    public void exportWithMetadataBelowApi29LeavesOutTheColumnsItLacks() throws Exception {
        File source = new File(dart.activity.getCacheDir(), "old.wav");
        Files.write(source.toPath(), wav());
        int sdk = Build.VERSION.SDK_INT;
        // Below 29 the provider throws on relative_path or is_pending, so success shows that the
        // export leaves them out; the finally block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            Reply reply = export(Uri.fromFile(source).toString(), "old.wav");
            assertEquals("success", reply.kind);
            // The new row's uri is an item of the legacy external audio collection.
            assertTrue((String) reply.value, ((String) reply.value).startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void writeMetadataTagsAFile() throws Exception {
        File file = new File(dart.activity.getCacheDir(), "song.wav");
        Files.write(file.toPath(), wav());
        Map<String, Object> args = new HashMap<>();
        args.put("uri", file.getAbsolutePath());
        args.put("title", "Night Rain");
        args.put("artist", "Mio");
        args.put("album", "Rooms");
        args.put("albumArtist", "Various");
        args.put("trackNumber", "3");
        args.put("discNumber", "2");
        args.put("year", "2024");
        args.put("genre", "ASMR");
        args.put("rjNumber", "RJ01");
        args.put("age", "All");
        args.put("translator", "Kai");
        args.put("comment", "quiet");
        assertEquals(Boolean.TRUE, dart.call(MAIN, "writeMetadata", args).value);

        Tag tag = tagOf(file);
        assertEquals("Night Rain", tag.getFirst(FieldKey.TITLE));
        assertEquals("Mio", tag.getFirst(FieldKey.ARTIST));
        assertEquals("Rooms", tag.getFirst(FieldKey.ALBUM));
        assertEquals("Various", tag.getFirst(FieldKey.ALBUM_ARTIST));
        assertEquals("3", tag.getFirst(FieldKey.TRACK));
        assertEquals("2", tag.getFirst(FieldKey.DISC_NO));
        assertEquals("2024", tag.getFirst(FieldKey.YEAR));
        assertEquals("ASMR", tag.getFirst(FieldKey.GENRE));
        // rjNumber, age and translator have no tag field of their own, so they are appended to the
        // comment as KEY:value parts, joined by ' | ', after the comment text.
        assertEquals("quiet | RJ_NUMBER:RJ01 | AGE:All | TRANSLATOR:Kai", tag.getFirst(FieldKey.COMMENT));
    }

    @Test
    public void writeMetadataTagsAContentUri() throws Exception {
        Uri uri = addToMediaStore(wav());
        Map<String, Object> args = new HashMap<>();
        args.put("uri", uri.toString());
        args.put("title", "Morning");
        args.put("rjNumber", "RJ02");
        assertEquals(Boolean.TRUE, dart.call(MAIN, "writeMetadata", args).value);

        File copy = new File(dart.activity.getCacheDir(), "copy.wav");
        // jaudiotagger reads files, so the content uri's bytes are copied out before the tags are
        // read.
        Files.write(copy.toPath(), read(uri));
        Tag tag = tagOf(copy);
        assertEquals("Morning", tag.getFirst(FieldKey.TITLE));
        // With no comment given, the comment holds just the RJ part, with no leading separator.
        assertEquals("RJ_NUMBER:RJ02", tag.getFirst(FieldKey.COMMENT));
    }

    @Test
    public void aMissingSourceIsAnErrorReply() {
        // No row 99 exists, so openFile throws FileNotFoundException and the export answers
        // EXPORT_FAILED.
        assertEquals("EXPORT_FAILED", export(AUDIO + "/99", "gone.wav").code);
        Map<String, Object> args = new HashMap<>();
        args.put("uri", new File(dart.activity.getCacheDir(), "gone.wav").getAbsolutePath());
        args.put("title", "x");
        // Tagging a path that does not exist answers WRITE_FAILED.
        assertEquals("WRITE_FAILED", dart.call(MAIN, "writeMetadata", args).code);
    }

    /**
     * MediaStore's audio table as a device keeps it: rows with their files; relative_path ends in '/';
     * below API 29 the relative_path and is_pending columns don't exist.
     */
    public static class MediaStoreProvider extends Fixtures.Provider {
        private final List<ContentValues> rows = new ArrayList<>();

        private static void checkColumns(String columns) {
            // The check works on the text of a selection or key set, so any mention of either
            // column below API 29 is refused.
            if (Build.VERSION.SDK_INT < 29 && (columns.contains("relative_path") || columns.contains("is_pending"))) {
                throw new IllegalArgumentException("no such column: " + columns);
            }
        }

        /**
         * Ids are 1-based, so .../1 is index 0; a non-numeric last segment, as on the collection
         * uri, gives -1.
         */
        private static int index(Uri uri) {
            String last = uri.getLastPathSegment();
            return last.matches("\\d+") ? Integer.parseInt(last) - 1 : -1;
        }

        /**
         * Null for the collection uri, for an id past the end, or for a deleted row.
         */
        private ContentValues row(Uri uri) {
            int index = index(uri);
            return index >= 0 && index < rows.size() ? rows.get(index) : null;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // String.valueOf turns a null selection into "null", so the check does not fail on it.
            checkColumns(String.valueOf(selection));
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only selections shaped like col=? AND col=? are understood; args are compared by
            // position with the named columns.
            String[] columns = selection == null ? new String[0] : selection.replace("=?", "").split(" AND ");
            for (int i = 0; i < rows.size(); i++) {
                ContentValues row = rows.get(i);
                // Deleted slots are null and skipped; an item uri limits the match to its own row.
                boolean matches = row != null && (index(uri) < 0 || index(uri) == i);
                for (int c = 0; matches && c < columns.length; c++) {
                    matches = args[c].equals(row.getAsString(columns[c]));
                }
                if (matches) {
                    Object[] values = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        // _id is not stored; it is derived from the position and matches the id
                        // that insert handed out.
                        values[c] = projection[c].equals("_id") ? i + 1 : row.get(projection[c]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            checkColumns(values.keySet().toString());
            ContentValues row = new ContentValues(values);
            // A missing trailing '/' is added, so a caller may store Music/Caress or Music/Caress/
            // and always reads back the latter.
            if (row.containsKey("relative_path") && !row.getAsString("relative_path").endsWith("/")) {
                row.put("relative_path", row.getAsString("relative_path") + "/");
            }
            rows.add(row);
            // The id is the new row count, which is the row's 1-based position.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            // The slot is nulled rather than removed, so later rows keep their ids; the selection
            // is ignored, and the uri must be an item uri.
            rows.set(index(uri), null);
            return 1;
        }

        @Override
        public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
            checkColumns(values.keySet().toString());
            // Needs the item uri of a live row; the values are merged over the existing ones.
            row(uri).putAll(values);
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (row(uri) == null) {
                throw new FileNotFoundException(uri.toString());
            }
            // The bytes live in media-<id> under the cache, created or opened according to the
            // mode.
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}

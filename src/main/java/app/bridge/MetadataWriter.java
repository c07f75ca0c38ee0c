package app.bridge;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.zaldelio.player.caress_player.MainActivity;

import audiofile.AudioFile;
import audiofile.AudioFileReader;
import io.flutter.plugin.common.MethodChannel;
import tags.AudioTag;
import tags.TagField;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 元数据写入任务：content:// URI 先拷到缓存，用 jaudiotagger 写 tag 后再覆写回去；普通路径直接写入。
 */
public final class MetadataWriter implements Runnable {
    public final String uri;
    public final MainActivity activity;
    public final String title;
    public final String artist;
    public final String album;
    public final String albumArtist;
    public final String trackNo;
    public final String discNo;
    public final String year;
    public final String genre;
    /**
     * The extra_ values are never tag fields of their own: three become labelled parts of the
     * comment and extra_comment leads it.
     */
    public final String extra_rjNumber;
    public final String extra_age;
    public final String extra_translator;
    public final String extra_comment;
    public final MethodChannel.Result result;

    public MetadataWriter(String uri, MainActivity activity, String title, String artist, String album,
            String albumArtist, String trackNo, String discNo, String year, String genre,
            String extra_rjNumber, String extra_age, String extra_translator,
            String extra_comment, MethodChannel.Result result) {
        this.uri = uri;
        this.activity = activity;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumArtist = albumArtist;
        this.trackNo = trackNo;
        this.discNo = discNo;
        this.year = year;
        this.genre = genre;
        this.extra_rjNumber = extra_rjNumber;
        this.extra_age = extra_age;
        this.extra_translator = extra_translator;
        this.extra_comment = extra_comment;
        this.result = result;
    }

    @Override
    public void run() {
        Exception failure = null;
        // Declared outside the try so the catch can delete the cache copy when a later step fails.
        File cacheCopy = null;
        try {
            Log.d("Metadata", "writeMetadata uri=" + uri);
            Uri uriParsed = Uri.parse(uri);
            long origTs;
            File tmp;
            boolean needsCopyBack = false;
            if (uri.startsWith("content://")) {
                // A content URI without a dot gives "" and so "wav"; the cache file is named with
                // a random UUID plus this extension.
                String ext = StringsKt.substringAfterLast(uri, '.', "");
                ext = StringsKt.substringBefore(ext, '?', ext);
                if (ext.isEmpty()) ext = "wav";
                tmp = new File(activity.getCacheDir(), "caress_meta_" + UUID.randomUUID() + "." + ext);
                cacheCopy = tmp;
                InputStream is = activity.getContentResolver().openInputStream(uriParsed);
                // With no stream, no file is created, and the size check below rejects the call.
                if (is != null) {
                    try (InputStream in = is; FileOutputStream fos = new FileOutputStream(tmp)) {
                        ByteStreamsKt.copyTo(in, fos, 8192);
                    }
                }
                origTs = tmp.lastModified();
                needsCopyBack = true;
                Log.d("Metadata", "temp: " + tmp.getAbsolutePath() + ", size=" + tmp.length() + ", ext=" + ext);
            } else {
                tmp = new File(uri);
                // For a plain path the time is read before tagging so it can be set back at the
                // end.
                origTs = tmp.lastModified();
            }

            // Missing or empty files are rejected before the tag reader sees them.
            if (!tmp.exists() || tmp.length() == 0) {
                throw new Exception("文件无效: " + tmp.getAbsolutePath());
            }

            AudioFile audioFile = AudioFileReader.read(tmp);
            // Null inputs skip their field, so existing values survive; an empty string is
            // non-null and is written.
            AudioTag tag = audioFile.getTagOrCreate();
            if (title != null) {
                tag.set(TagField.TITLE, title);
            }
            if (artist != null) {
                // Artist is passed as a one-element array, unlike the other fields.
                tag.set(TagField.ARTIST, new String[]{artist});
            }
            if (album != null) {
                tag.set(TagField.ALBUM, album);
            }
            if (albumArtist != null) {
                tag.set(TagField.ALBUM_ARTIST, albumArtist);
            }
            if (trackNo != null) {
                tag.set(TagField.TRACK, trackNo);
            }
            if (discNo != null) {
                tag.set(TagField.DISC_NO, discNo);
            }
            if (year != null) {
                tag.set(TagField.YEAR, year);
            }
            if (genre != null) {
                tag.set(TagField.GENRE, genre);
            }

            ArrayList<String> extras = new ArrayList<>();
            if (extra_rjNumber != null) extras.add("RJ_NUMBER:" + extra_rjNumber);
            if (extra_age != null) extras.add("AGE:" + extra_age);
            if (extra_translator != null) extras.add("TRANSLATOR:" + extra_translator);
            // Each present extra becomes "LABEL:value"; they are joined with " | " and prefixed by
            // one, so age 18 and translator T give " | AGE:18 | TRANSLATOR:T", and no extras give
            // "". The limit -1 means nothing is truncated.
            String extrasStr = extras.isEmpty() ? "" : " | " + CollectionsKt.joinToString(extras, " | ", "", "", -1, "...", null);
            String composed;
            if (extra_comment == null) {
                // 去掉开头的分隔符字符（空格和 |）
                StringBuilder out = new StringBuilder();
                CharSequence begin = extrasStr;
                char[] chars = " | ".toCharArray();
                int len = begin.length();
                int index = 0;
                // The index moves past leading spaces and '|' characters, then keeps the rest: " |
                // AGE:18" skips three characters and yields "AGE:18", while an empty or
                // all-separator string ends in the else branch as "".
                while (true) {
                    if (index < len) {
                        char c = begin.charAt(index);
                        boolean separator = false;
                        int k = 0;
                        while (true) {
                            if (k < chars.length) {
                                if (c == chars[k]) {
                                    separator = true;
                                    break;
                                }
                                k++;
                            } else {
                                break;
                            }
                        }
                        if (separator) {
                            index++;
                            continue;
                        }
                        begin = begin.subSequence(index, begin.length());
                    } else {
                        begin = "";
                    }
                    out.append(begin);
                    composed = out.toString();
                    break;
                }
            } else {
                // A user comment keeps the extras after it: "note" plus " | AGE:18" gives "note |
                // AGE:18".
                composed = extra_comment + extrasStr;
            }
            // An empty result leaves any existing comment field untouched.
            if (composed.length() > 0) {
                tag.set(TagField.COMMENT, composed);
            }

            // save writes into tmp, which is either the cache copy or the original file itself.
            audioFile.save();

            // Checked again after save so an emptied file is never copied back over the original.
            if (!tmp.exists() || tmp.length() == 0) {
                throw new Exception("Jaudiotagger 写入后文件损坏: " + tmp.getAbsolutePath());
            }

            if (needsCopyBack) {
                OutputStream os = null;
                try {
                    // "wt" requests write with truncation; if it throws or gives null, plain "w"
                    // is tried. Both exceptions are swallowed, so only the null check decides.
                    os = activity.getContentResolver().openOutputStream(uriParsed, "wt");
                } catch (Exception e) {
                }
                if (os == null) {
                    try {
                        os = activity.getContentResolver().openOutputStream(uriParsed, "w");
                    } catch (Exception e) {
                    }
                }
                if (os != null) {
                    try (OutputStream out = os; FileInputStream is = new FileInputStream(tmp)) {
                        ByteStreamsKt.copyTo(is, out, 8192);
                        // Plain 'w' may keep the old tail past a shorter new file.
                        try {
                            ((FileOutputStream) out).getChannel().truncate(tmp.length());
                        } catch (Exception ignored) {}
                    }
                    try {
                        tmp.setLastModified(origTs);
                    } catch (Exception ignored) {}
                    // The cache copy is removed once copied back; cacheCopy still refers to it but
                    // is only used on failure.
                    Log.d("Metadata", "copyBack OK, deleted temp=" + tmp.delete());

                    // 验证写入结果：重新读回检查标签
                    try {
                        // A second cache copy is read from the URI and only its title is compared;
                        // a mismatch or read error is logged as a warning and never fails the
                        // call.
                        File verifyFile = new File(activity.getCacheDir(), "caress_verify_" + UUID.randomUUID() + "." + StringsKt.substringAfterLast(tmp.getName(), '.', ""));
                        InputStream verifyInput = activity.getContentResolver().openInputStream(uriParsed);
                        if (verifyInput != null) {
                            try (InputStream in = verifyInput; FileOutputStream verifyOutput = new FileOutputStream(verifyFile)) {
                                ByteStreamsKt.copyTo(in, verifyOutput, 8192);
                            }
                        }
                        AudioFile verifyAudio = AudioFileReader.read(verifyFile);
                        AudioTag verifyTag = verifyAudio.tag;
                        // Nothing is compared when no title was requested or the reread file has
                        // no tag.
                        if (verifyTag != null && title != null && !Intrinsics.areEqual(verifyTag.get(TagField.TITLE), title)) {
                            Log.w("Metadata", "标签验证失败：期望标题='" + title + "'，实际='" + verifyTag.get(TagField.TITLE) + "'");
                        } else {
                            Log.d("Metadata", "标签验证通过: title=" + (verifyTag != null ? verifyTag.get(TagField.TITLE) : null));
                        }
                        verifyFile.delete();
                    } catch (Exception verifyEx) {
                        Log.w("Metadata", "标签验证读取失败: " + verifyEx.getMessage());
                    }
                } else {
                    // Reached when neither open mode gave a stream; the catch then deletes the
                    // cache copy.
                    throw new Exception("无法写入目标文件（权限不足或文件被占用）");
                }
            } else {
                try {
                    tmp.setLastModified(origTs);
                } catch (Exception ignored) {}
            }

            if (uri.startsWith("content://")) {
                try {
                    // Tells content observers registered on this URI that its data changed.
                    activity.getContentResolver().notifyChange(uriParsed, null);
                } catch (Exception ignored) {}
            }

            try {
                // The scan gets the raw string, URI or path alike, and any failure is ignored.
                MediaScannerConnection.scanFile(activity, new String[]{uri}, null, null);
            } catch (Exception ignored) {}

            activity.runOnUiThread(new FixedReply(result, 2));
        } catch (Exception e) {
            failure = e;
            // For plain paths cacheCopy is null, so the original file is never deleted here.
            if (cacheCopy != null) cacheCopy.delete();
        }
        if (failure != null) {
            Log.e("Metadata", "writeMetadata failed uri=" + uri, failure);
            activity.runOnUiThread(new ErrorReply(result, failure, 6));
        }
    }
}

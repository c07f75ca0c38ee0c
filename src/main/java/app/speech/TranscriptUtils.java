/*
 * Turns the recognizer's JSON token output into timed transcript segments and splits long segments
 * at natural break points. buildSegments finds tokens by plain string search and groups them into
 * phrases on punctuation and pauses. It then merges short or fast fragments, converts frame ranges
 * to milliseconds at 60 ms per frame, and caps ends at the audio file length. splitSegment cuts
 * segments longer than 20 s in two, recursing at most three levels. loadNativeLibrary loads the
 * native library once and caches the outcome in the engine's static fields, and escapeJson quotes
 * text for embedding in JSON.
 */
package app.speech;

import tasks.PostedTask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaldelio.player.caress_player.ai.SenseVoiceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class TranscriptUtils {

    /**
     * Backslashes are escaped first; doing it later would double the backslashes added for quotes
     * and control characters. The text a"b followed by a newline becomes a\"b\n.
     */
    public static String escapeJson(String text) {
        return StringsKt.replace(
            StringsKt.replace(
                StringsKt.replace(
                    StringsKt.replace(
                        StringsKt.replace(text, "\\", "\\\\", false), 
                        "\"", "\\\"", false
                    ), 
                    "\n", "\\n", false
                ), 
                "\r", "\\r", false
            ), 
            "\t", "\\t", false
        );
    }

    /**
     * Only the first call tries to load the library. ready is set before the attempt, so a failed
     * load is never retried, and later calls return the cached nativeLoaded.
     */
    public static boolean loadNativeLibrary() {
        if (SenseVoiceEngine.ready) return SenseVoiceEngine.nativeLoaded;
        SenseVoiceEngine.ready = true;
        try {
            System.loadLibrary("sensevoice_jni");
            SenseVoiceEngine.nativeLoaded = true;
            Log.d("SenseVoiceEngine", "sensevoice_jni loaded");
            new Handler(Looper.getMainLooper()).post(new PostedTask(1));
        } catch (UnsatisfiedLinkError e) {
            Log.w("SenseVoiceEngine", "sensevoice_jni not available: " + e.getMessage());
            SenseVoiceEngine.nativeLoaded = false;
        }
        return SenseVoiceEngine.nativeLoaded;
    }

    /**
     * Appends segments to out and returns nothing. Each token object must list text, start_frame
     * and end_frame in that order, with frames relative to baseFrame, and each frame counts as 60
     * ms. When no complete token is found, out is left unchanged.
     */
    public static void buildSegments(String json, int baseFrame, ArrayList out) {
        ArrayList rawTokens = new ArrayList();
        int from = 0;

        while (true) {
            // Matching is on exact substrings, so a space after the colon makes a key invisible.
            int textKey = StringsKt.indexOf(json, "\"text\":\"", from, false);
            if (textKey < 0) break;
            // 8 is the length of the pattern "text":" so tStart is the first character of the
            // value.
            int tStart = textKey + 8;
            int tEnd = StringsKt.indexOf(json, "\"", tStart, false);
            // A quote behind an odd run of backslashes belongs to the text.
            while (tEnd > 0) {
                int slashes = 0;
                while (json.charAt(tEnd - 1 - slashes) == '\\') slashes++;
                if (slashes % 2 == 0) break;
                tEnd = StringsKt.indexOf(json, "\"", tEnd + 1, false);
            }
            // An unterminated string ends the scan; tokens already collected are kept.
            if (tEnd < 0) break;
            String text = json.substring(tStart, tEnd);
            String unescaped = StringsKt.replace(
                StringsKt.replace(
                    StringsKt.replace(
                        StringsKt.replace(
                            StringsKt.replace(text, "\\\"", "\"", false), 
                            "\\\\", "\\", false), 
                        "\\n", "\n", false), 
                    "\\r", "\r", false), 
                "\\t", "\t", false);
            // Searched from the end of the text, so each token reads the start_frame that follows
            // its own text.
            int sfKey = StringsKt.indexOf(json, "\"start_frame\":", tEnd, false);
            if (sfKey < 0) break;

            // The number runs to the next comma, and 14 is the length of "start_frame":. A value
            // that is not an int, or a missing comma, leaves 0.
            int sfEnd = StringsKt.indexOf(json, ",", sfKey, false);
            int startFrame = 0;
            if (sfEnd > 0) {
                String frameStr = json.substring(sfKey + 14, sfEnd);
                String clean = StringsKt.trim(frameStr).toString();
                Integer parsed = StringsKt.toIntOrNull(clean);
                startFrame = (parsed != null) ? parsed : 0;
            }

            int efKey = StringsKt.indexOf(json, "\"end_frame\":", sfEnd, false);
            if (efKey < 0) break;

            // The end frame runs to the closing brace, so end_frame must be the last field of its
            // object; 12 is the length of "end_frame":.
            int efEnd = StringsKt.indexOf(json, "}", efKey, false);
            int endFrame = 0;
            if (efEnd > 0) {
                String frameStr = json.substring(efKey + 12, efEnd);
                String clean = StringsKt.trim(frameStr).toString();
                Integer parsed = StringsKt.toIntOrNull(clean);
                endFrame = (parsed != null) ? parsed : 0;
            }

            rawTokens.add(new Token(unescaped, startFrame, endFrame));
            // The next token search resumes just past this object's closing brace.
            from = efEnd + 1;
        }

        if (rawTokens.isEmpty()) return;

        StringBuilder sb = new StringBuilder();
        Integer[] initialCount = {0};
        ArrayList counter = CollectionsKt.arrayListOf(initialCount);
        ArrayList grouped = new ArrayList();
        int gStart = -1;
        int gEnd = -1;
        // gStart and gEnd hold the frame range of the open group, or -1 while it is empty. prevEnd
        // is the end frame of the last token or closed group, and pauses are measured from it.
        int prevEnd = -1;

        Iterator iterator = rawTokens.iterator();

        while (iterator.hasNext()) {
            Token token = (Token) iterator.next();
            String tokenText = token.text;
            int tokenStart = token.startFrame;
            
            // Empty tokens are skipped without updating prevEnd, so the next gap is measured
            // across them.
            if (tokenText.length() == 0) continue;
            
            if (gStart < 0) gStart = tokenStart;
            sb.append(token.text);
            gEnd = token.endFrame;

            int absStart = baseFrame + gStart;
            int absEnd = baseFrame + gEnd;
            // The range is inclusive, so frames 10..14 make 5 frames or 300 ms; baseFrame cancels
            // out in the difference.
            int spanFrames = absEnd - absStart + 1;
            int spanMs = spanFrames * 60;
            boolean closeGroup = false;
            int gap = 0;
            
            // gap is the pause in frames before the token just appended, and it is 0 for the first
            // token.
            if (prevEnd >= 0) gap = tokenStart - prevEnd;
            
            int groupLength = sb.toString().length();
            if (groupLength != 0) {
                String groupText = sb.toString();
                char lastChar = StringsKt.last(groupText);
                List sentenceEnds = ArraysKt.asList(new Character[] {'。', '．', '？', '!', '！', '?', '♪'});
                List shortPauses = ArraysKt.asList(new Character[] {'、', '，', ','});
                
                // The group closes after this token when its text ends in sentence punctuation,
                // when the pause before the token is 5 or more frames, or when a comma-type mark
                // ends a group spanning 10 s. It also closes on a particle character other than
                // the ellipsis after a pause of at least 2 frames. A group that ends in a comma
                // and spans 4 s stays open.
                if (sentenceEnds.contains(lastChar) || gap >= 5 || 
                    (shortPauses.contains(Character.valueOf(lastChar)) ? 
                     spanMs >= 10000 : 
                     (lastChar != '…' && 
                      SenseVoiceEngine.particleChars.contains(Character.valueOf(lastChar)) && gap >= 2))) {
                    
                    closeGroup = true;
                }
                
                if (closeGroup) {
                    grouped.add(new Pair(sb.toString(), new Pair(gStart, gEnd)));
                    sb.setLength(0);
                    // The closed group's end is this token's end frame, so later gaps are measured
                    // from it.
                    prevEnd = gEnd;
                    gStart = -1;
                    gEnd = -1;
                    continue;
                }
            }
            
            prevEnd = gEnd;
        }

        // A group still open when the tokens run out becomes the last group.
        if (sb.length() > 0 && gStart >= 0) {
            grouped.add(new Pair(sb.toString(), new Pair(gStart, gEnd)));
        }

        int mIdx;
        // Walks backward so a removal at mIdx never shifts groups still to be visited; index 0 has
        // no predecessor and is never folded away.
        if (grouped.size() > 1) {
            mIdx = grouped.size() - 1;
            while (mIdx > 0) {
                Pair group = (Pair) grouped.get(mIdx);
                String groupText = (String) group.getFirst();
                Pair groupRange = (Pair) group.getSecond();
                
                int groupStart = baseFrame + ((Number) groupRange.getFirst()).intValue();
                int groupEnd = baseFrame + ((Number) groupRange.getSecond()).intValue();
                
                int durMs = ((groupEnd - groupStart + 1) * 60);
                boolean isTooShort = groupText.length() < 3;
                boolean isTooBrief = durMs < 2000;
                
                // A group under 3 characters and under 2000 ms (at most 33 frames, since
                // 33*60=1980) is appended to the previous group, which takes over its end frame.
                if (isTooShort && isTooBrief) {
                    int prevIdx = mIdx - 1;
                    Pair prevGroup = (Pair) grouped.get(prevIdx);
                    String prevText = (String) prevGroup.getFirst();
                    Pair prevRange = (Pair) prevGroup.getSecond();
                    
                    grouped.set(prevIdx, new Pair(prevText + groupText, 
                        new Pair(prevRange.getFirst(), groupRange.getSecond())));
                    grouped.remove(mIdx);
                }
                
                mIdx--;
            }
        }

        if (!grouped.isEmpty()) {
            ArrayList output = new ArrayList();
            // The first group seeds output; each later group is either merged into output's last
            // entry or appended.
            output.add(grouped.get(0));
            
            ArrayList durations = new ArrayList(CollectionsKt.collectionSizeOrDefault(grouped, 10));
            Iterator durIterator = grouped.iterator();
            while (durIterator.hasNext()) {
                Pair group = (Pair) durIterator.next();
                Pair range = (Pair) group.getSecond();
                int groupStart = baseFrame + ((Number) range.getFirst()).intValue();
                int groupEnd = baseFrame + ((Number) range.getSecond()).intValue();
                int frames = groupEnd - groupStart + 1;
                int groupMs = frames * 60;
                durations.add(groupMs);
            }

            ArrayList textLens = new ArrayList(CollectionsKt.collectionSizeOrDefault(grouped, 10));
            Iterator lenIterator = grouped.iterator();
            while (lenIterator.hasNext()) {
                Pair group = (Pair) lenIterator.next();
                String groupText = (String) group.getFirst();
                int len = groupText.length();
                int lenCount = 1;
                // The floor of 1 keeps the division below from dividing by zero.
                if (len >= 1) lenCount = len;
                textLens.add(lenCount);
            }

            List zipped = CollectionsKt.zip(durations, textLens);
            ArrayList charLens = new ArrayList(CollectionsKt.collectionSizeOrDefault(zipped, 10));
            Iterator cIter = zipped.iterator();
            while (cIter.hasNext()) {
                Pair p = (Pair) cIter.next();
                int durVal = ((Number) p.getFirst()).intValue();
                int lenVal = ((Number) p.getSecond()).intValue();
                // Milliseconds per character, so a 1200 ms group of 4 characters gives 300.
                float msPerChar = (float) durVal / lenVal;
                charLens.add(msPerChar);
            }

            // 每字平均时长排序后取中位数
            List sortedLens;
            if (charLens.size() > 1) {
                Comparable[] sortedArray = (Comparable[]) charLens.toArray(new Comparable[0]);
                if (sortedArray.length > 1) {
                    Arrays.sort(sortedArray);
                }
                sortedLens = ArraysKt.asList(sortedArray);
            } else {
                sortedLens = CollectionsKt.toList(charLens);
            }

            // With an even count this takes the upper of the two middle values, such as index 2 of
            // 4.
            int medianIdx = sortedLens.size() / 2;
            float median = ((Number) sortedLens.get(medianIdx)).floatValue();
            
            // 合并短词条
            int groupCount = grouped.size();
            for (int groupIdx = 1; groupIdx < groupCount; groupIdx++) {
                Pair lastPair = (Pair) CollectionsKt.last(output);
                Pair currPair = (Pair) grouped.get(groupIdx);
                
                // 当前块及其时间范围
                Pair currRange = (Pair) currPair.getSecond();
                int absCurrStart = baseFrame + ((Number) currRange.getFirst()).intValue();
                
                // 上一个已处理块及其时间范围
                Pair lastRange = (Pair) lastPair.getSecond();
                int absLastEnd = baseFrame + ((Number) lastRange.getSecond()).intValue();
                
                // 与上一块之间的静音间隔（毫秒）
                int gapMs = (absCurrStart - absLastEnd - 1) * 60;
                
                int absCurrEnd = baseFrame + ((Number) currRange.getSecond()).intValue();
                int durationMs = (absCurrEnd - absCurrStart + 1) * 60;
                
                // A group under 1500 ms is always merged into the previous output entry, with no
                // cap on length or duration.
                if (durationMs >= 1500) {
                    boolean isLastSentenceEnd = false;
                    String lastPairText = (String) lastPair.getFirst();
                    if (lastPairText.length() > 0) {
                        isLastSentenceEnd = SenseVoiceEngine.sentenceEndChars.contains(StringsKt.last(lastPairText));
                    }
                    
                    boolean isLastPairRecent = false;
                    // Recent means 0 to 2 frames of silence, since 3 frames is already 180 ms.
                    if (gapMs >= 0 && gapMs < 180) {
                        isLastPairRecent = true;
                    }
                    
                    String currText = (String) currPair.getFirst();
                    // 去除开头空白
                    int currLength = currText.length();
                    int firstIdx = 0;
                    CharSequence trimmedStart;
                    while (true) {
                        if (firstIdx >= currLength) {
                            trimmedStart = "";
                            break;
                        }
                        if (!CharsKt.isWhitespace(currText.charAt(firstIdx))) {
                            trimmedStart = currText.subSequence(firstIdx, currText.length());
                            break;
                        }
                        firstIdx++;
                    }
                    String safeCurrText = trimmedStart.toString();
                    
                    // 当前词汇首字是否是小写字母或助词字符
                    boolean isCurrWordIncomplete = false;
                    if (safeCurrText.length() > 0) {
                        char firstChar = safeCurrText.charAt(0);
                        // A group that starts with a lowercase letter or a postposition character
                        // counts as continuing the previous one.
                        if (Character.isLowerCase(firstChar) || SenseVoiceEngine.postpositionChars.contains(Character.valueOf(firstChar))) {
                            isCurrWordIncomplete = true;
                        }
                    }
                    
                    // 当前块每个字符的平均时长
                    float currMsPerChar = 0.0f;
                    if (currText.length() != 0) {
                        int charCount = currText.length();
                        if (charCount < 1) charCount = 1;
                        currMsPerChar = (float) durationMs / charCount;
                    }
                    
                    // Flags text spoken faster than 30 percent of the median pace: with a median
                    // of 300 ms per character, a group at 80 ms per character falls below the 90
                    // ms limit.
                    boolean isRhythmAnomaly = median > 0.0f && currMsPerChar > 0.0f && currMsPerChar < median * 0.3f;
                    
                    // 满足条件时尝试并入上一块
                    if (isLastPairRecent || isCurrWordIncomplete || isRhythmAnomaly) {
                        int mergedEnd = baseFrame + ((Number) currRange.getSecond()).intValue();
                        int mergedDurMs = (mergedEnd - (baseFrame + ((Number) lastRange.getFirst()).intValue()) + 1) * 60;
                        String mergedText = lastPairText + currText;
                        
                        // 追加判定合法界限（毫秒时长上限及字符数）
                        if (mergedDurMs <= 10000 && mergedText.length() <= 25) {
                            output.set(output.size() - 1, new Pair(mergedText, 
                                new Pair(lastRange.getFirst(), currRange.getSecond())));
                            continue;
                        }
                    }
                    output.add(currPair);
                } else {
                    String mergedText = "" + lastPair.getFirst() + currPair.getFirst();
                    
                    output.set(output.size() - 1, new Pair(mergedText, 
                        new Pair(lastRange.getFirst(), currRange.getSecond())));
                }
            }

            // 输出最终结果
            int outLength = output.size();
            int oi = 0;
            while (oi < outLength) {
                Pair outPair = (Pair) output.get(oi);
                oi++;
                String outText = (String) outPair.getFirst();
                Pair outRange = (Pair) outPair.getSecond();
                int outStart = ((Number) outRange.getFirst()).intValue();
                int outEnd = ((Number) outRange.getSecond()).intValue();
                
                // Groups with empty text or a negative start offset produce no segment.
                if (outText.length() != 0 && outStart >= 0) {
                    // Times are absolute: baseFrame 100 and offset 5 give 6300 ms. The end adds
                    // one frame because the range is inclusive.
                    int segmentStartMs = (baseFrame + outStart) * 60;
                    if (segmentStartMs < 0) segmentStartMs = 0;

                    int segmentEndMs = (baseFrame + outEnd + 1) * 60;
                    String audioPath = SenseVoiceEngine.audioPath;
                    int totalAudioMs = 3000;
                    try {
                        File audioFile = new File(audioPath);
                        // Assumes 32000 bytes per second, e.g. 100000 bytes gives 3125 ms. The
                        // default of 3000 stays only if this throws.
                        totalAudioMs = (int) (audioFile.length() * 1000 / 32000);
                    } catch (Exception ignored) { }
                    
                    // An end past the estimated audio length is pulled back to it.
                    if (segmentEndMs > totalAudioMs) segmentEndMs = totalAudioMs;

                    out.add(new Segment(outText, segmentStartMs, segmentEndMs));
                    counter.set(0, ((Number) counter.get(0)).intValue() + 1);
                }
            }
        }
    }

    /**
     * Splits a segment longer than 20000 ms at a delimiter in the middle 30 to 70 percent of its
     * text and recurses on both halves until depth 3. Starting from depth 0, one call yields at
     * most 8 segments.
     */
    public static final List<Segment> splitSegment(Segment seg, int depth) {
        if (depth >= 3) return CollectionsKt.listOf(seg);

        int end = seg.endMs;
        int startMs = seg.startMs;

        if (end - startMs <= 20000) return CollectionsKt.listOf(seg);

        String text = seg.text;
        int len = text.length();
        // Sets the search window: 40 characters give indices 12 to 28, and maxIdx stays below len
        // so charAt stays in range.
        int minIdx = (int) (0.3 * len);
        if (minIdx < 1) minIdx = 1;
        
        int maxIdx = (int) (len * 0.7);
        int lengthBound = len - 1;
        if (maxIdx > lengthBound) maxIdx = lengthBound;

        Set priorityDelimiters = SetsKt.setOf(new Character[]{'よ', 'ね', 'か', 'な', 'さ'});
        int splitCharIdx = -1;
        // Sentence-final particles are tried first, scanning from maxIdx down to minIdx, so the
        // latest match in the window wins.
        int i = maxIdx;

        if (minIdx <= maxIdx) {
            while (true) {
                if (priorityDelimiters.contains(Character.valueOf(text.charAt(i)))) {
                    splitCharIdx = i;
                    break;
                }
                if (i == minIdx) break;
                i--;
            }
        }

        // Punctuation marks are tried, in the same backward order, only when no particle was
        // found.
        if (splitCharIdx < 0 && minIdx <= maxIdx) {
            i = maxIdx;
            while (true) {
                Set secondaryDelimiters = SetsKt.setOf(new Character[]{'。', '、', '…', '？', '！'});
                if (secondaryDelimiters.contains(Character.valueOf(text.charAt(i)))) {
                    splitCharIdx = i;
                    break;
                }
                if (i == minIdx) break;
                i--;
            }
        }

        // When no delimiter is found (-1), or one is found at index 3 or lower, the segment is
        // returned whole.
        if (splitCharIdx <= 3) return CollectionsKt.listOf(seg);

        float ratio = (float) splitCharIdx / len;
        // The split time follows the character position: index 20 of 40 in a 30000 ms segment
        // starting at 0 gives 15000. It is then kept at least 1500 ms from each end.
        int splitTimeMs = startMs + (int) ((float) (end - startMs) * ratio);
        splitTimeMs = RangesKt.coerceIn(splitTimeMs, startMs + 1500, end - 1500);

        // The delimiter stays with the left part.
        String leftText = text.substring(0, splitCharIdx + 1);
        Segment leftSeg = new Segment(leftText, startMs, splitTimeMs);

        String rightText = text.substring(splitCharIdx + 1);
        // The right part starts one 60 ms frame after the split time.
        Segment rightSeg = new Segment(rightText, splitTimeMs + 60, end);

        Collection leftSplits = splitSegment(leftSeg, depth + 1);
        Collection rightSplits = splitSegment(rightSeg, depth + 1);

        ArrayList result = new ArrayList(leftSplits.size() + rightSplits.size());
        result.addAll(leftSplits);
        result.addAll(rightSplits);
        return result;
    }
}

/*
 * Builds a seek table from one track's cue points and answers seek queries with it. The
 * constructor turns the track's cues into parallel arrays of chunk sizes, byte offsets, durations
 * and start times. It drops trailing cues at or past the total duration and stores the result as a
 * ChunkIndex. getSeekPoints delegates to that index, or returns the start point for any time when
 * the track has no cues.
 */
package app.matroska;

import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.ChunkIndex;

import android.util.SparseArray;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * CUES 解析后的索引。
 *
 * <p>该类实现 {@link SeekMap}，把指定轨道的 cue 点转换为 {@link ChunkIndex}，
 * 以支持按时间查询定位点。</p>
 */
public final class CueIndex implements SeekMap {
    public final int track;
    public final long durationUs;
    public final ChunkIndex cueTable;

    public final SparseArray<List<CuePoint>> cuesByTrack;

    public CueIndex(
            SparseArray<List<CuePoint>> cuesByTrack,
            long durationUs,
            int track,
            long segmentContentPosition,
            long segmentContentStartOffset
    ) {
        this.cuesByTrack = cuesByTrack;
        this.durationUs = durationUs;
        this.track = track;

        // Each chunk spans from one cue to the next, so the differences below assume the cues are
        // sorted by both time and position.
        List<CuePoint> cues = cuesByTrack.get(track);
        ChunkIndex table = null;
        if (cues != null && !cues.isEmpty()) {
            int cuePointCount = cues.size();
            int[] sizes = new int[cuePointCount];
            long[] offsets = new long[cuePointCount];
            long[] durationsUs = new long[cuePointCount];
            long[] timesUs = new long[cuePointCount];

            for (int i = 0; i < cuePointCount; i++) {
                CuePoint cue = cues.get(i);
                timesUs[i] = cue.timeUs;
                offsets[i] = cue.clusterPosition;
            }
            // Each chunk's size and duration are the gaps to the next cue. Example: offsets 100
            // and 400 with times 0 and 2000000 give size 300 and duration 2000000. The last kept
            // entry is filled in after trimming.
            for (int i = 0; i < cuePointCount - 1; i++) {
                sizes[i] = (int) (offsets[i + 1] - offsets[i]);
                durationsUs[i] = timesUs[i + 1] - timesUs[i];
            }

            int lastIndex = cuePointCount - 1;
            // Steps back over cues at or after durationUs. Index 0 is kept even if its time is too
            // late.
            while (lastIndex > 0 && timesUs[lastIndex] >= durationUs) {
                lastIndex--;
            }

            // The last kept chunk runs to the segment end, which is segmentContentPosition plus
            // segmentContentStartOffset, and lasts until durationUs.
            sizes[lastIndex] = (int) (segmentContentPosition + segmentContentStartOffset - offsets[lastIndex]);
            durationsUs[lastIndex] = durationUs - timesUs[lastIndex];

            if (lastIndex < cuePointCount - 1) {
                Log.w("MatroskaExtractor", "Discarding trailing cue points with timestamps greater than total duration.");
                // The copies shrink all four arrays to the kept cues, so the ChunkIndex never sees
                // the discarded tail.
                int outSize = lastIndex + 1;
                sizes = Arrays.copyOf(sizes, outSize);
                offsets = Arrays.copyOf(offsets, outSize);
                durationsUs = Arrays.copyOf(durationsUs, outSize);
                timesUs = Arrays.copyOf(timesUs, outSize);
            }

            table = new ChunkIndex(sizes, offsets, durationsUs, timesUs);
        }

        this.cueTable = table;
    }

    @Override
    public boolean isSeekable() {
        // Seekability depends only on whether the track has any cues, which is the same condition
        // under which cueTable is built.
        List<CuePoint> cues = cuesByTrack.get(track);
        return cues != null && !cues.isEmpty();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        ChunkIndex table = this.cueTable;
        return table != null ? table.getSeekPoints(timeUs) : new SeekPoints(SeekPoint.START, SeekPoint.START);
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }
}

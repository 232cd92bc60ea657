package unnamed;

import java.util.List;

/**
 * Stand-in for the media3 BaseTrackSelection: a selection among tracks of one group, where a track
 * can be excluded until a given time.
 */
public abstract class TrackSelectionBase {
    public final ChunkGroup group;
    public final int[] tracks;
    public final int length;
    public final long[] excludeUntilTimes;

    public TrackSelectionBase(ChunkGroup group, int[] tracks) {
        AppUtils.assertCondition(tracks.length > 0);
        this.group = group;
        this.tracks = tracks;
        this.length = tracks.length;
        this.excludeUntilTimes = new long[length];
    }

    public boolean isBlacklisted(int index, long nowMs) {
        return excludeUntilTimes[index] > nowMs;
    }

    public abstract int getSelectedIndex();

    public abstract int getSelectionReason();

    public abstract Object getSelectionData();

    public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] mediaChunks);
}

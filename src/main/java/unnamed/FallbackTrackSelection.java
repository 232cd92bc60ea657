/*
 * Picks one track of a ChunkGroup and moves off it only when it becomes blacklisted, reporting a
 * fixed reason of 0 and no data.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class FallbackTrackSelection extends TrackSelectionBase {

    /**
     * Starts at 0, so the first track stays selected until updateSelectedTrack moves it.
     */
    public int selectedIndex;

    public FallbackTrackSelection(ChunkGroup chunkGroup, int[] ints) {
        super(chunkGroup, ints);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return 0;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    // Keeps the current track unless it is blacklisted; then switches to the last track that is not.
    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] mediaChunks) {
        long now = SystemClock.elapsedRealtime();
        if (isBlacklisted(selectedIndex, now)) {
            // Scanning down from the end selects the highest usable index: with four tracks and 1
            // and 3 blacklisted, it picks 2.
            for (int i = length - 1; i >= 0; --i) {
                if (!isBlacklisted(i, now)) {
                    selectedIndex = i;
                    return;
                }
            }
            // Reached only when every track is blacklisted at this moment.
            StateChecks.fail();
        }
    }
}

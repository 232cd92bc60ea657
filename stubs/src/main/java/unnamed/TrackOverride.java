package unnamed;

import java.util.Collections;
import java.util.List;

/** Stand-in for the media3 TrackSelectionOverride: the tracks of one group to play. */
public class TrackOverride {
    public final ChunkGroup group;
    public final List<Integer> trackIndices;

    public TrackOverride(ChunkGroup group, int trackIndex) {
        this.group = group;
        this.trackIndices = Collections.singletonList(trackIndex);
    }
}

package unnamed;

/** Stand-in for the media3 TrackSelectionOverride under its minified name. */
public final class hj0 extends TrackOverride {
    public hj0(ChunkGroup group, int trackIndex) {
        super(group, trackIndex);
    }
}

package unnamed;

/** Stand-in for the media3 DefaultTrackSelector.Parameters.Builder. */
public final class ChunkSourceBuilder extends TrackSelectionParametersBuilder {
    public ChunkSourceBuilder(TrackSelectionParameters from) {
        super(from);
    }

    /** Turns playback of the given track type off (true) or back on (false). */
    public ChunkSourceBuilder setFlag(int trackType, boolean disabled) {
        setTrackTypeDisabled(trackType, disabled);
        return this;
    }
}

package unnamed;

/**
 * Stand-in for the media3 DefaultTrackSelector.Parameters: the track selection parameters as the
 * track selector reads them.
 */
public final class ChunkSource extends TrackSelectionParameters {
    public ChunkSource(TrackSelectionParametersBuilder builder) {
        super(builder);
    }
}

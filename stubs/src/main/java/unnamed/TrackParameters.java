package unnamed;

/** Stand-in for the media3 TrackSelectionParameters under the name the track dialog task uses. */
public final class TrackParameters extends TrackSelectionParameters {
    public TrackParameters(TrackSelectionParametersBuilder builder) {
        super(builder);
    }
}

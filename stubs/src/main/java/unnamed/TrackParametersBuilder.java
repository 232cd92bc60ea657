package unnamed;

/** Stand-in for the media3 TrackSelectionParameters.Builder under the track dialog task's name. */
public final class TrackParametersBuilder extends TrackSelectionParametersBuilder {
    public TrackParametersBuilder(TrackSelectionParameters from) {
        super(from);
    }
}

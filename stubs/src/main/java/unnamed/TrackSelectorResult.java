package unnamed;

/** Stand-in for the media3 TrackSelectorResult: the tracks the last selection produced. */
public final class TrackSelectorResult {
    public final Object tracks;

    public TrackSelectorResult(Object tracks) {
        this.tracks = tracks;
    }
}

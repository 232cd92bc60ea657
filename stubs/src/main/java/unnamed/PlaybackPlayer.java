package unnamed;

/** Stand-in for the media3 Player as the track dialog task uses it: get and set the track parameters. */
public interface PlaybackPlayer {
    TrackParameters getTrackParameters();

    void setTrackParameters(TrackParameters parameters);
}

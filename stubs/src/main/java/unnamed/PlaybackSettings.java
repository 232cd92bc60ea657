package unnamed;

/** Stand-in for the media3 TrackSelectionParameters passed to player listeners. */
public final class PlaybackSettings {
}

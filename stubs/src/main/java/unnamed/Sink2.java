package unnamed;

/** Stand-in for the media3 MediaMetadata.Builder that metadata entries fill in. */
public final class Sink2 {
}

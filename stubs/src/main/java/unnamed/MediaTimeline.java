package unnamed;

/** Stand-in for the media3 Timeline that an IndexedPosition points into. */
public final class MediaTimeline {
}

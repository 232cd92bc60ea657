package unnamed;

/** Stand-in for the media3 listener of position events: an event kind with its two positions. */
public interface SourceEventListener {
    void onSourceEvent(byte kind, Argument oldPosition, Argument newPosition);
}

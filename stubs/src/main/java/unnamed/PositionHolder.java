package unnamed;

/** Stand-in for the media3 PositionHolder: the byte position an extractor asks the loader to seek to. */
public final class PositionHolder {
    public long position;
}

package unnamed;

/** Stand-in for the media3 Player.PositionInfo: item index and position at a discontinuity. */
public final class Argument {
    public final int mediaItemIndex;
    public final long positionMs;

    public Argument(int mediaItemIndex, long positionMs) {
        this.mediaItemIndex = mediaItemIndex;
        this.positionMs = positionMs;
    }
}

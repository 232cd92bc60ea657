package unnamed;

/** How far back a channel's catch-up reaches (boundary, ms) and when that was checked. */
public final class ChannelState {
    public final long boundary;
    public final long checkedAt;

    public ChannelState(long boundary, long checkedAt) {
        this.boundary = boundary;
        this.checkedAt = checkedAt;
    }
}

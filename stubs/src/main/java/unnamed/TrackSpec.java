package unnamed;

/** Stand-in for the media3 ProgressiveMediaPeriod.TrackId: a track id and whether it is the ICY track. */
public final class TrackSpec {
    public final int id;
    public final boolean isIcyTrack;

    public TrackSpec(int id, boolean isIcyTrack) {
        this.id = id;
        this.isIcyTrack = isIcyTrack;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TrackSpec)) {
            return false;
        }
        TrackSpec other = (TrackSpec) obj;
        return id == other.id && isIcyTrack == other.isIcyTrack;
    }

    @Override
    public int hashCode() {
        return id * 31 + (isIcyTrack ? 1 : 0);
    }
}

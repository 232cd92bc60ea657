package unnamed;

/** Stand-in for the media3 SeekMap.Unseekable: unknown duration, every seek goes to the start. */
public final class UnseekableMap implements SeekMapBase {
    public final long durationUs;
    public final ObjectPair startPoints;

    /**
     * media3's Unseekable has no such constructor; here it gives an unset duration and start
     * position 0.
     */
    public UnseekableMap() {
        this(-9223372036854775807L, 0L);
    }

    public UnseekableMap(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        SeekPoint start = new SeekPoint(0L, startPosition);
        this.startPoints = new ObjectPair(start, start);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public ObjectPair getSeekPoints(long timeUs) {
        return startPoints;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}

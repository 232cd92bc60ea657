package unnamed;

/**
 * Stand-in for the media3 ForwardingSeekMap: passes seeks to the wrapped map and reports time() as
 * the duration, so a subclass can supply a duration of its own.
 */
public abstract class AbstractTimer implements Seekable {
    public final Seekable seekable;

    public AbstractTimer(Seekable seekable) {
        this.seekable = seekable;
    }

    public long time() {
        return seekable.getDurationUs();
    }

    @Override
    public long getDurationUs() {
        return time();
    }

    @Override
    public ObjectPair getSeekPoints(long timeUs) {
        return seekable.getSeekPoints(timeUs);
    }

    @Override
    public boolean isSeekable() {
        return seekable.isSeekable();
    }
}

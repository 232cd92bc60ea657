package unnamed;

/** Set once the entry marked as chosen was picked again in a track choice dialog. */
public final class TrackState {
    public boolean value;
}

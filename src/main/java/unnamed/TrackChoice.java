package unnamed;

/** One entry of a track choice dialog: what choosing it does and whether it is the chosen one. */
public final class TrackChoice {
    public final Runnable callback;
    public final boolean selected;

    public TrackChoice(Runnable callback, boolean selected) {
        this.callback = callback;
        this.selected = selected;
    }
}

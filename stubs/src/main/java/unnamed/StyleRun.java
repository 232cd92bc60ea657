package unnamed;

/** Stand-in for the media3 CEA-608 cue style: a style index, underline, from a text offset on. */
public final class StyleRun {
    public final int style;
    public final boolean underline;
    public int offset;

    public StyleRun(int style, boolean underline, int offset) {
        this.style = style;
        this.underline = underline;
        this.offset = offset;
    }
}

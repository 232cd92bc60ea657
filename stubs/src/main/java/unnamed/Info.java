package unnamed;

/**
 * Stand-in for the media3 MediaLoadData: what a load was for (data type 1 media, 4 manifest),
 * its track type and format, when known.
 */
public final class Info {
    public final int dataType;
    public final int trackType;
    public final Format trackFormat;

    public Info(int dataType, int trackType, Format trackFormat) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
    }
}

package unnamed;

/** Stand-in for the media3 VideoSize: picture width and height and the pixel aspect ratio. */
public final class VideoSize {
    public static final VideoSize UNKNOWN = new VideoSize(0, 0, 1f);

    public final int width;
    public final int height;
    public final float pixelRatio;

    public VideoSize(int width, int height, float pixelRatio) {
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
    }
}

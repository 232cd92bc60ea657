package unnamed;

/**
 * Stand-in for the media3 MediaSource: the media item, the HTTP set-up to fetch it with and
 * whether it was made by the HLS factory (then the response must be an HLS playlist).
 */
public final class PlayableSource {
    public final MediaItemSource mediaItem;
    public final HttpConfig http;
    public final boolean hls;

    public PlayableSource(MediaItemSource mediaItem, HttpConfig http, boolean hls) {
        this.mediaItem = mediaItem;
        this.http = http;
        this.hls = hls;
    }
}

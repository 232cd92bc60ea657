package androidx.media3.exoplayer.hls;

import unnamed.HttpConfig;
import unnamed.MediaItemSource;
import unnamed.ParserFactory;
import unnamed.PlayableSource;

/**
 * Stand-in for the media3 HlsMediaSource.Factory: sources whose response must be an HLS playlist.
 */
public final class HlsMediaSource$Factory {
    public final HttpConfig http;
    public ParserFactory extractorFactory = new ParserFactory(0);

    public HlsMediaSource$Factory(HttpConfig http) {
        this.http = http;
    }

    public PlayableSource createMediaSource(MediaItemSource mediaItem) {
        mediaItem.getClass();
        return new PlayableSource(mediaItem, http, true);
    }
}

package androidx.media3.exoplayer.hls;

import unnamed.HttpConfig;
import unnamed.MediaItemSource;
import unnamed.ParserFactory;
import unnamed.PlayableSource;

/**
 * Stand-in for the media3 HlsMediaSource.Factory (minified: b the extractor factory, c
 * createMediaSource): sources whose response must be an HLS playlist.
 */
public final class HlsMediaSource$Factory {
    public final HttpConfig http;
    public ParserFactory b = new ParserFactory(0);

    public HlsMediaSource$Factory(HttpConfig http) {
        this.http = http;
    }

    public PlayableSource c(MediaItemSource mediaItem) {
        mediaItem.getClass();
        return new PlayableSource(mediaItem, http, true);
    }
}

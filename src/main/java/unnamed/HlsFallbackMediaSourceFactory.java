/*
 * Chooses how a media item becomes a playable source. Items whose spec declares the HLS MIME type
 * "application/x-mpegURL" go to an HLS factory built from the HTTP config. All others, including
 * items with no spec, go to the wrapped fallback factory. The configuration hooks return this
 * factory unchanged, and setPrefs ignores its argument.
 */
package unnamed;

import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;

public final class HlsFallbackMediaSourceFactory implements SourceFactory {
    public final MediaSourceFactory fallbackFactory;
    public final HlsMediaSource$Factory hlsFactory;

    public HlsFallbackMediaSourceFactory(MediaSourceFactory fallbackFactory, HttpConfig httpConfig) {
        this.fallbackFactory = fallbackFactory;
        this.hlsFactory = new HlsMediaSource$Factory(httpConfig);
        hlsFactory.extractorFactory = new ParserFactory(1);
    }

    @Override
    public final SourceFactory asConfigured() {
        return this;
    }

    @Override
    public final PlayableSource createMediaSource(MediaItemSource mediaItemSource) {
        mediaItemSource.getClass();
        MediaItemSpec mediaItemSpec = mediaItemSource.spec;
        if (AppUtils.equalsNullSafe(mediaItemSpec != null ? mediaItemSpec.mimeType : null, "application/x-mpegURL")) {
            return hlsFactory.createMediaSource(mediaItemSource);
        }

        PlayableSource source = fallbackFactory.createMediaSource(mediaItemSource);
        // The fallback's result must be non-null; a null one throws here.
        source.getClass();
        return source;
    }

    @Override
    public final SourceFactory setPrefs(Prefs prefs) {
        return this;
    }

    @Override
    public final SourceFactory asPrepared() {
        return this;
    }
}

package unnamed;

/**
 * Stand-in for the media3 progressive/default MediaSource.Factory: sources fetched through the
 * given HTTP set-up, whose kind (HLS playlist or progressive stream) the response decides.
 */
public final class MediaSourceFactory implements SourceFactory {
    public final HttpConfig http;
    public final Object extractors;

    public MediaSourceFactory() {
        this(new HttpConfig(null), (Object) null);
    }

    public MediaSourceFactory(HttpConfig http, ExtractorSettings extractors) {
        this(http, (Object) extractors);
    }

    public MediaSourceFactory(HttpConfig http, ExtractorFactory2 extractors) {
        this(http, (Object) extractors);
    }

    private MediaSourceFactory(HttpConfig http, Object extractors) {
        this.http = http;
        this.extractors = extractors;
    }

    @Override
    public SourceFactory asConfigured() {
        return this;
    }

    @Override
    public PlayableSource createMediaSource(MediaItemSource mediaItem) {
        mediaItem.getClass();
        MediaItemSpec spec = mediaItem.spec;
        // An item typed as HLS must answer with a playlist; any other kind is told by its response.
        return new PlayableSource(mediaItem, http, spec != null && "application/x-mpegURL".equals(spec.mimeType));
    }

    @Override
    public SourceFactory setPrefs(Prefs prefs) {
        return this;
    }

    @Override
    public SourceFactory asPrepared() {
        return this;
    }
}

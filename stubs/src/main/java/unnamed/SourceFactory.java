package unnamed;

/** Stand-in for the media3 MediaSource.Factory: turns a media item into a playable source. */
public interface SourceFactory {
    SourceFactory asConfigured();

    PlayableSource createMediaSource(MediaItemSource mediaItem);

    SourceFactory setPrefs(Prefs prefs);

    SourceFactory asPrepared();
}

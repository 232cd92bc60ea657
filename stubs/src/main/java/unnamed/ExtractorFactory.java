package unnamed;

/**
 * Stand-in for the media3 MediaItem.LiveConfiguration.Builder: target, min and max live offsets
 * (unset by default) and the playback speed limits.
 */
public class ExtractorFactory {
    public long targetOffsetUs = -9223372036854775807L;
    public long minOffsetUs = -9223372036854775807L;
    public long maxOffsetUs = -9223372036854775807L;
    public float minPlaybackSpeed = -3.4028235E38f;
    public float maxPlaybackSpeed = -3.4028235E38f;

    public ExtractorFactory() {
    }

    public ExtractorFactory(int unused) {
    }
}

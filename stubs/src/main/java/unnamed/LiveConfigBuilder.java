package unnamed;

/** Stand-in for the media3 LiveConfiguration.Builder under its other minified name. */
public final class LiveConfigBuilder extends ExtractorFactory {
}

package unnamed;

/** Stand-in for the media3 DrmConfiguration.Builder under its other minified name (no DRM). */
public final class EmptyCallbacks {
}

package unnamed;

/** Stand-in for the media3 MediaItem.DrmConfiguration.Builder; the streams here carry no DRM. */
public final class DrmBuilder {
}

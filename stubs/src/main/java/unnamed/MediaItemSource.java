package unnamed;

/**
 * Stand-in for the media3 MediaItem: an id, clipping, the local configuration (spec, also read as
 * location), live configuration and metadata.
 */
public final class MediaItemSource {
    public final String mediaId;
    public final ClippingSettings clipping;
    public final MediaItemSpec spec;
    public final SourceLocation location;
    public final LiveConfiguration liveConfiguration;
    public final EmptyMetadata metadata;
    public final RequestDetails requestMetadata;

    public MediaItemSource(String mediaId, ClippingSettings clipping, MediaItemSpec spec,
                           LiveConfiguration liveConfiguration, EmptyMetadata metadata,
                           RequestDetails requestMetadata) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.spec = spec;
        this.location = spec;
        this.liveConfiguration = liveConfiguration;
        this.metadata = metadata;
        this.requestMetadata = requestMetadata;
    }
}

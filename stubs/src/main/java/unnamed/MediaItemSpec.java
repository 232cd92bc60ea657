package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the media3 MediaItem.LocalConfiguration: the stream URI, its MIME type (null lets
 * the content decide), DRM, stream keys, subtitle configurations and image duration.
 */
public final class MediaItemSpec extends SourceLocation {
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final List subtitleConfigurations;
    public final long imageDurationMs;

    public MediaItemSpec(Uri uri, String mimeType, Object drmConfiguration, List streamKeys,
                         List subtitleConfigurations, long imageDurationMs) {
        super(uri);
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.streamKeys = streamKeys;
        this.subtitleConfigurations = subtitleConfigurations;
        this.imageDurationMs = imageDurationMs;
    }
}

package unnamed;

import java.util.Collections;
import java.util.List;

/** Stand-in for the media3 Metadata handed to onMetadata: the entries read from the stream. */
public final class PlaybackInfo {
    public final List entries;

    public PlaybackInfo(List entries) {
        this.entries = entries != null ? entries : Collections.EMPTY_LIST;
    }
}

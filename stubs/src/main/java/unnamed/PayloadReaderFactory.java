package unnamed;

import java.util.List;

/** Stand-in for the media3 DefaultTsPayloadReaderFactory: its flags and closed-caption formats. */
public final class PayloadReaderFactory {
    public final int flags;
    public final List closedCaptionFormats;

    public PayloadReaderFactory(int flags, List closedCaptionFormats) {
        this.flags = flags;
        this.closedCaptionFormats = closedCaptionFormats;
    }
}

package unnamed;

import java.io.IOException;

/** Stand-in for the media3 TrackOutput: takes a track's format, sample bytes and sample metadata. */
public interface TrackOutput {
    void format(TrackFormat format);

    /** Reads up to length bytes of sample data from input; -1 when the input has ended. */
    int sampleData(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException;

    void sampleData(ByteReader data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}

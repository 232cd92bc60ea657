package unnamed;

import java.io.IOException;
import java.util.List;

/** Stand-in for the media3 Extractor: sniffs a container, then reads it into an ExtractorOutput. */
public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    /** Returns 0 to go on reading, 1 after a seek was asked for through the holder, -1 at the end. */
    int read(ExtractorInput input, PositionHolder positionHolder) throws IOException;

    void seek(long position, long timeUs);

    void release();

    List getSniffFailureDetails();

    Extractor getUnderlyingImplementation();
}

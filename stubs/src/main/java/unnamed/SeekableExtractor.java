package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the media3 container extractors (MP3, FLAC, MP4, TS ...). The engine is a renderer
 * stand-in without their parsers, so the base sniffs nothing and reads nothing; seekOnStart is the
 * flag the progressive loader sets for an ICY stream.
 */
public abstract class SeekableExtractor implements Extractor {
    public boolean seekOnStart;
    public ExtractorOutput output;

    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) {
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }

    @Override
    public List getSniffFailureDetails() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        return this;
    }
}

/*
 * Reads the whole input into one sample without parsing it. sniff accepts input when the first two
 * peeked bytes, read as an unsigned short, equal magic. init creates one track with the configured
 * MIME type, ends the tracks, declares the input unseekable and sets state to 1. Each read then
 * copies up to 1024 bytes and counts them. At end of input it writes a single sample, sets state
 * 2, and after that read returns -1. State 0 means init has not run, and a read in that state
 * fails.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Minimal {@link Extractor} that puts data into samples without parsing it.
 */
public final class PassthroughExtractor implements Extractor {

    public final int headerSize;
    public final int magic;
    public final String mimeType;

    public ExtractorOutput extractorOutput;
    public TrackOutput trackOutput;
    public byte state;
    public int bytesWritten;


    public PassthroughExtractor(int magic, int headerSize, String mimeType) {
        this.magic = magic;
        this.headerSize = headerSize;
        this.mimeType = mimeType;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        int headerSize = this.headerSize;
        int magic = this.magic;
        // sniff needs both magic and headerSize set to something other than -1.
        Checks.checkState(magic != -1 && headerSize != -1);

        ByteReader scratch = new ByteReader(headerSize);
        ((DefaultExtractorInput) input).peekFully(scratch.data, 0, headerSize, false);
        // Only the first two bytes of the peeked header are compared, even when headerSize is
        // larger.
        return scratch.readUnsignedShort() == magic;
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        return this;
    }

    @Override
    public void seek(long position, long timeUs) {
        // seek(0, t) always restarts reading. A nonzero position restarts only while still
        // reading, so after the end (state 2) a nonzero seek leaves the extractor finished.
        if (position != 0L && this.state != 1) {
            return;
        }
        this.state = 1;
        this.bytesWritten = 0;
    }

    @Override
    public List getSniffFailureDetails() {
        return ChannelGroup.EMPTY;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        byte state = this.state;
        if (state == 1) {
            TrackOutput trackOutput = this.trackOutput;
            trackOutput.getClass();
            // A return of 0 tells the caller to keep calling read.
            int bytesRead = trackOutput.sampleData(input, 1024, true);
            if (bytesRead == -1) {
                this.state = 2;
                // The whole input becomes one sample at time 0, with flags 1 and a size equal to
                // every byte counted, for example 2048 + 1024 + 300 = 3372.
                this.trackOutput.sampleMetadata(0L, 1, this.bytesWritten, 0, null);
                this.bytesWritten = 0;
                return 0;
            }
            this.bytesWritten += bytesRead;
            return 0;
        } else {
            if (state == 2) {
                return -1;
            }
            // Reached only in state 0, meaning read was called before init.
            TSWrapper.throwIllegalState();
            return 0;
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.extractorOutput = output;
        final TrackOutput trackOutput = output.track(1024, 4);
        this.trackOutput = trackOutput;
        FormatBuilder formatBuilder = new FormatBuilder();
        String mimeType = this.mimeType;
        formatBuilder.containerMimeType = MimeTypeUtils.normalizeMimeType(mimeType);
        formatBuilder.sampleMimeType = MimeTypeUtils.normalizeMimeType(mimeType);
        SignFormatKt.applyFormat(formatBuilder, trackOutput);
        this.extractorOutput.endTracks();
        this.extractorOutput.seekMap(new UnseekableMap());
        this.state = 1;
    }

    @Override
    public void release() {

    }
}

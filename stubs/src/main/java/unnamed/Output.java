package unnamed;

import java.io.IOException;

/**
 * Stand-in for the media3 SampleQueue behind a loader's track. The engine renders nothing, so sample
 * bytes are read and dropped; the format and the sample count are kept.
 */
public class Output implements TrackOutput {
    public TrackFormat format;
    public int sampleCount;
    public final byte[] scratch = new byte[4096];

    @Override
    public void format(TrackFormat format) {
        this.format = format;
    }

    @Override
    public int sampleData(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException {
        int read = input.read(scratch, 0, Math.min(length, scratch.length));
        if (read == -1 && !allowEndOfInput) {
            throw new java.io.EOFException();
        }
        return read;
    }

    @Override
    public void sampleData(ByteReader data, int length) {
        data.skip(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
        sampleCount++;
    }
}

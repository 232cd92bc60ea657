package unnamed;

/** Stand-in for the media3 MP4 sample-size box reader: how many samples and each one's size. */
public interface SampleReader {
    int getSampleCount();

    /** The size every sample has, or -1 when sizes vary. */
    int getFixedSize();

    int readSample();
}

package unnamed;

/**
 * Stand-in for the media3 DefaultExtractorsFactory as the multi-screen tiles build it: configure
 * turns on the constant-bitrate seeking the tiles ask for.
 */
public final class ExtractorSettings {
    public boolean constantBitrateSeeking;

    public synchronized void configure() {
        constantBitrateSeeking = true;
    }
}

package unnamed;

/**
 * Stand-in for the media3 DefaultExtractorsFactory as the multi-screen tiles build it. The
 * stand-in player reads the stream kind from the response itself, so configure only records that
 * the tiles set the factory up.
 */
public final class ExtractorSettings {
    public boolean configured;

    public synchronized void configure() {
        configured = true;
    }
}

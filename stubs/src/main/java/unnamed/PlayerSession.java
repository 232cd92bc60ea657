package unnamed;

/** Stand-in for the media3 Player as the preview holder keeps it: something to release. */
public interface PlayerSession {
    void release();
}

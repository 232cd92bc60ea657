package unnamed;

/** A guide whose preview can be stopped from outside (the global stop key). */
public interface PlaybackStopListener {
    void stopPlayback();
}

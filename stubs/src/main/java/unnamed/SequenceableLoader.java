package unnamed;

/** Stand-in for the media3 SequenceableLoader: a loader that buffers ahead and can be asked to go on. */
public interface SequenceableLoader {
    boolean isLoading();

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(LoadingInfo loadingInfo);

    void reevaluateBuffer(long positionUs);
}

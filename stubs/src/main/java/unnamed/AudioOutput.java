package unnamed;

/** Stand-in for the media3 audio sink's silence skipping: the skipped total and the listener told of it. */
public final class AudioOutput {
    public final TypedHandler listener;
    public long skippedSilence;

    public AudioOutput(TypedHandler listener) {
        this.listener = listener;
    }
}

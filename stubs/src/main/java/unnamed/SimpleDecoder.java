package unnamed;

/**
 * Stand-in for the media3 SimpleDecoder: it makes the input and output buffers and clears an
 * output buffer that is released. Nothing here queues input, so decode is not called, and no
 * output start time is set.
 */
public abstract class SimpleDecoder {
    private final DecoderInputBuffer[] inputBuffers;

    protected SimpleDecoder(DecoderInputBuffer[] inputBuffers, ReusableItem[] outputBuffers) {
        this.inputBuffers = inputBuffers;
        for (int i = 0; i < inputBuffers.length; i++) {
            inputBuffers[i] = createInputBuffer();
        }
        for (int i = 0; i < outputBuffers.length; i++) {
            outputBuffers[i] = createOutputBuffer();
        }
    }

    public abstract String getName();

    public abstract DecoderInputBuffer createInputBuffer();

    public abstract ReusableItem createOutputBuffer();

    public abstract DecoderException createUnexpectedDecodeException(Throwable error);

    /** Decodes inputBuffer into outputBuffer; returns the error instead of throwing it. */
    public abstract DecoderException decode(DecoderInputBuffer inputBuffer, ReusableItem outputBuffer, boolean reset);

    /** Gives every input buffer room for size bytes before the first sample. */
    public final void setInitialInputBufferSize(int size) {
        for (DecoderInputBuffer buffer : inputBuffers) {
            buffer.ensureSpaceForWrite(size);
        }
    }

    public final synchronized boolean isAtLeastOutputStartTimeUs(long timeUs) {
        return true;
    }

    public synchronized void release() {
    }

    /** Takes back an output buffer that was used. */
    protected synchronized void releaseOutputBuffer(ReusableItem outputBuffer) {
        outputBuffer.clear();
    }
}

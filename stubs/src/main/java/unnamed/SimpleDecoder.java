package unnamed;

import java.util.ArrayDeque;

/**
 * Stand-in for the media3 SimpleDecoder: a fixed set of input and output buffers; each queued
 * input is decoded into a free output buffer (on the caller's thread) and the output waits to be
 * dequeued; an output that is released is free again. A decode error is kept and thrown on the
 * next call.
 */
public abstract class SimpleDecoder {
    private final ArrayDeque<DecoderInputBuffer> freeInputs = new ArrayDeque<>();
    private final ArrayDeque<ReusableItem> freeOutputs = new ArrayDeque<>();
    private final ArrayDeque<DecoderInputBuffer> queuedInputs = new ArrayDeque<>();
    private final ArrayDeque<ReusableItem> queuedOutputs = new ArrayDeque<>();
    private final DecoderInputBuffer[] inputBuffers;
    private DecoderException exception;
    private boolean resetDecoder;
    private boolean released;
    private long outputStartTimeUs = Constants.TIME_UNSET;

    protected SimpleDecoder(DecoderInputBuffer[] inputBuffers, ReusableItem[] outputBuffers) {
        this.inputBuffers = inputBuffers;
        for (int i = 0; i < inputBuffers.length; i++) {
            inputBuffers[i] = createInputBuffer();
            freeInputs.add(inputBuffers[i]);
        }
        for (int i = 0; i < outputBuffers.length; i++) {
            outputBuffers[i] = createOutputBuffer();
            freeOutputs.add(outputBuffers[i]);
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

    public final synchronized void setOutputStartTimeUs(long outputStartTimeUs) {
        this.outputStartTimeUs = outputStartTimeUs;
    }

    public final synchronized boolean isAtLeastOutputStartTimeUs(long timeUs) {
        return outputStartTimeUs == Constants.TIME_UNSET || timeUs >= outputStartTimeUs;
    }

    public final synchronized DecoderInputBuffer dequeueInputBuffer() throws DecoderException {
        throwDecodeError();
        return freeInputs.poll();
    }

    public final synchronized void queueInputBuffer(DecoderInputBuffer inputBuffer) throws DecoderException {
        throwDecodeError();
        queuedInputs.add(inputBuffer);
        decodeQueued();
    }

    public final synchronized ReusableItem dequeueOutputBuffer() throws DecoderException {
        throwDecodeError();
        return queuedOutputs.poll();
    }

    /** Drops queued input and output; the next decode starts from a reset decoder. */
    public synchronized void flush() {
        resetDecoder = true;
        while (!queuedInputs.isEmpty()) {
            releaseInput(queuedInputs.poll());
        }
        while (!queuedOutputs.isEmpty()) {
            ReusableItem output = queuedOutputs.poll();
            output.clear();
            freeOutputs.add(output);
        }
        exception = null;
    }

    public synchronized void release() {
        released = true;
        queuedInputs.clear();
        queuedOutputs.clear();
    }

    /** Takes back an output buffer that was used, and decodes what waited for one. */
    protected synchronized void releaseOutputBuffer(ReusableItem outputBuffer) {
        outputBuffer.clear();
        freeOutputs.add(outputBuffer);
        decodeQueued();
    }

    private void decodeQueued() {
        while (!released && exception == null && !queuedInputs.isEmpty() && !freeOutputs.isEmpty()) {
            DecoderInputBuffer input = queuedInputs.poll();
            ReusableItem output = freeOutputs.poll();
            boolean reset = resetDecoder;
            resetDecoder = false;
            DecoderException error;
            try {
                error = decode(input, output, reset);
            } catch (RuntimeException | OutOfMemoryError e) {
                error = createUnexpectedDecodeException(e);
            }
            releaseInput(input);
            if (error != null) {
                exception = error;
                output.clear();
                freeOutputs.add(output);
            } else if (output.shouldBeSkipped) {
                output.clear();
                freeOutputs.add(output);
            } else {
                queuedOutputs.add(output);
            }
        }
    }

    private void releaseInput(DecoderInputBuffer input) {
        input.clear();
        freeInputs.add(input);
    }

    private void throwDecodeError() throws DecoderException {
        if (exception != null) throw exception;
    }
}

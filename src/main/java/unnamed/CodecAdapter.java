/*
 * Declares a codec contract: queueing and dequeueing buffers, flush, name, release, and output
 * start time.
 */
package unnamed;

public interface CodecAdapter {
    Object dequeueInputBuffer();

    Object dequeueOutputBuffer();

    void flush();

    String getName();

    void queueInputBuffer(Object obj);

    void release();

    void setOutputStartTimeUs(long j);
}

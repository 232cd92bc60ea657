package unnamed;

/**
 * Replacement for Okio's Sink: receives bytes taken from a Buffer3.
 */
public interface Sink extends java.io.Closeable, java.io.Flushable {
    /** Removes byteCount bytes from source and writes them here. */
    void write(long byteCount, Buffer3 source);

    void flush();

    void close();

    Timeout timeout();
}

/*
 * Buffers writes in memory and passes them on to an underlying Sink. Each write method first
 * checks the closed flag, then appends to the buffer and calls emitCompleteSegments, which
 * forwards only the bytes in full segments. flush forwards everything and flushes the sink. close
 * forwards what is left, closes the sink, marks this sink closed and then rethrows the first
 * failure. Every operation after close goes to StateChecks.fail("closed").
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    /**
     * Only close sets this flag, and it is never cleared. After that, every write and flush path
     * fails.
     */
    public boolean closed;
    public final Buffer3 buffer;
    public final Sink sink;

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final void write(final long n, final Buffer3 buffer) {
        if (!this.closed) {
            this.buffer.write(n, buffer);
            this.emitCompleteSegments();
            return;
        }
        StateChecks.fail("closed");
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // The remaining bytes are written and the sink is closed, and the close runs even if the
        // write failed. The first throwable is kept, so a close failure is kept only when the
        // write succeeded.
        Throwable thrown;
        try {
            if (this.buffer.size > 0L) {
                this.sink.write(this.buffer.size, this.buffer);
            }
            thrown = null;
        } catch (Throwable exception) {
            thrown = exception;
        }
        try {
            this.sink.close();
        } catch (Throwable exception) {
            if (thrown == null) {
                thrown = exception;
            }
        }
        // The flag is set before rethrowing, so a second close returns at once and does not write
        // again.
        this.closed = true;
        if (thrown != null) {
            throw RealBufferedSink.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @Override
    public final BufferedSink writeUtf8(final String s) {
        if (!this.closed) {
            this.buffer.writeUtf8(s);
            this.emitCompleteSegments();
            return this;
        }
        StateChecks.fail("closed");
        return null;
    }

    public final BufferedSink emitCompleteSegments() {
        if (!this.closed) {
            long completeSegmentByteCount = this.buffer.size;
            if (completeSegmentByteCount != 0L) {
                // An unfilled, owned tail segment may still be appended to, so it is held back.
                final BufferSegment tail = this.buffer.head.prev;
                // For example, with 10000 buffered bytes and an owned tail at pos 0 and limit
                // 1808, the tail's 1808 bytes are held back and 8192 are forwarded. A full or
                // non-owned tail is forwarded too.
                if (tail.limit < 8192 && tail.owner) {
                    completeSegmentByteCount -= (long) (tail.limit - tail.pos);
                }
            }
            if (completeSegmentByteCount > 0L) {
                this.sink.write(completeSegmentByteCount, this.buffer);
            }
            return (BufferedSink)this;
        }
        StateChecks.fail("closed");
        return null;
    }

    @Override
    public final void flush() {
        if (!this.closed) {
            if (this.buffer.size > 0L) {
                this.sink.write(this.buffer.size, this.buffer);
            }
            this.sink.flush();
            return;
        }
        StateChecks.fail("closed");
    }

    public final BufferedSink writeByte(final int n) {
        if (!this.closed) {
            this.buffer.writeByte(n);
            this.emitCompleteSegments();
            return this;
        }
        StateChecks.fail("closed");
        return null;
    }

    public final BufferedSink writeShort(final int n) {
        if (!this.closed) {
            this.buffer.writeShort(n);
            this.emitCompleteSegments();
            return this;
        }
        StateChecks.fail("closed");
        return null;
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ')';
    }

    @Override
    public final int write(final ByteBuffer byteBuffer) {
        if (!this.closed) {
            final int write = this.buffer.write(byteBuffer);
            this.emitCompleteSegments();
            return write;
        }
        StateChecks.fail("closed");
        return 0;
    }

    public RealBufferedSink(final Sink sink) {
        this.sink = sink;
        // Each sink gets its own new buffer. It is written only through this class's methods.
        this.buffer = new Buffer3();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Because of generic erasure, the cast is not checked at runtime. This lets close rethrow
        // checked exceptions without declaring them.
        throw (T) thrown;
    }
}

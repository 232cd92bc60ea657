/*
 * Writes, flushes and closes through one of two layers chosen by kind. In kind 0, exit reports
 * whether the deadline elapsed during the inner call: a successful call then becomes a timeout
 * exception, and an IOException is wrapped as one. Checked exceptions are rethrown unchanged
 * through sneakyThrow, since these methods declare none.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

// Sink writing either to an OutputStream (kind 1) or to another sink whose
// operations are guarded by a watched deadline (kind 0).
public final class TimeoutSink implements Sink {
    public final byte kind;
    public final Object target;
    public final WatchedDeadline timeout;

    /**
     * Kind 1: the stream is written directly, and the deadline is only checked, never entered.
     */
    public TimeoutSink(OutputStream target, WatchedDeadline timeout) {
        kind = 1;
        this.target = target;
        this.timeout = timeout;
    }

    /**
     * Kind 0: every call on target runs between timeout.enter and timeout.exit.
     */
    public TimeoutSink(WatchedDeadline timeout, TimeoutSink target) {
        kind = 0;
        this.timeout = timeout;
        this.target = target;
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final void write(long byteCount, Buffer3 source) {
        try {
            switch (this.kind) {
                case 0: {
                    // byteCount is validated against source.size before anything is written.
                    CloseUtils.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        BufferSegment segment = source.head;
                        // Take whole segments until 64 KiB or the requested count is reached.
                        long toWrite = 0L;
                        // A chunk stops adding whole segments once it reaches 64 KiB or byteCount.
                        // With 8192-byte segments and 100000 bytes requested, eight segments give
                        // 65536 for the first call and 34464 remain for the next.
                        while (toWrite < 65536L) {
                            toWrite += (long) (segment.limit - segment.pos);
                            if (toWrite >= byteCount) {
                                toWrite = byteCount;
                                break;
                            }
                            segment = segment.next;
                        }
                        TimeoutSink sink = (TimeoutSink) this.target;
                        // Each chunk is written within its own enter and exit pair.
                        this.timeout.enter();
                        try {
                            try {
                                sink.write(toWrite, source);
                            } catch (Exception e) {
                                if (!(e instanceof IOException)) {
                                    throw e;
                                }
                                // exit returns true when the deadline elapsed; the IOException is
                                // then wrapped as a timeout exception, otherwise it is rethrown as
                                // is.
                                throw this.timeout.exit() ? this.timeout.timeoutException((IOException) e) : (IOException) e;
                            }
                        } catch (Throwable e) {
                            // Any failure still calls exit before propagating, so the deadline is
                            // not left entered.
                            this.timeout.exit();
                            throw e;
                        }
                        // A write that succeeded but finished after the deadline still fails with
                        // a timeout exception.
                        if (this.timeout.exit()) {
                            throw this.timeout.timeoutException(null);
                        }
                        byteCount -= toWrite;
                    }
                    return;
                }
                default: {
                    CloseUtils.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        // The deadline is checked before every segment, so a long write can stop
                        // between segments but not inside a single stream write.
                        this.timeout.throwIfReached();
                        BufferSegment head = source.head;
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) this.target).write(head.data, head.pos, toCopy);
                        // The head advances by the bytes copied and source.size shrinks to match;
                        // a fully drained head is popped and handed to SegmentCache.recycle.
                        int pos = head.pos += toCopy;
                        long copied = toCopy;
                        byteCount -= copied;
                        source.size -= copied;
                        if (pos == head.limit) {
                            source.head = head.pop();
                            SegmentCache.recycle(head);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutSink sink = (TimeoutSink) this.target;
                    // Same enter and exit pattern as write, wrapped around a single close of the
                    // inner sink.
                    this.timeout.enter();
                    try {
                        try {
                            sink.close();
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            throw this.timeout.exit() ? this.timeout.timeoutException((IOException) e) : (IOException) e;
                        }
                    } catch (Throwable e) {
                        this.timeout.exit();
                        throw e;
                    }
                    if (this.timeout.exit()) {
                        throw this.timeout.timeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.target).close();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutSink sink = (TimeoutSink) this.target;
                    // Same enter and exit pattern as write, wrapped around a single flush of the
                    // inner sink.
                    this.timeout.enter();
                    try {
                        try {
                            sink.flush();
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            throw this.timeout.exit() ? this.timeout.timeoutException((IOException) e) : (IOException) e;
                        }
                    } catch (Throwable e) {
                        this.timeout.exit();
                        throw e;
                    }
                    if (this.timeout.exit()) {
                        throw this.timeout.timeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.target).flush();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + (TimeoutSink) this.target + ")";
            default:
                return "sink(" + (OutputStream) this.target + ")";
        }
    }

    /**
     * Lets checked exceptions such as IOException leave write, close and flush unwrapped, even
     * though those overrides declare none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Queues MediaCodec input-buffer submissions onto a HandlerThread, so the codec is not called on
 * the caller's thread. Each queue or parameter call first rethrows any error stored in
 * pendingError. It then takes a PendingBuffer from a static pool shared by every instance, fills
 * it, and posts it to the EnqueueHandler as message 1 (plain), 2 (secure) or 4 (a parameter
 * Bundle). start must run before any of these, because handler is only assigned there. flush drops
 * the queued messages, then blocks on the condition until message 3 has been dealt with.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncBufferEnqueuer implements InputQueue {
    /**
     * Shared by all instances; every access synchronizes on the deque itself.
     */
    public static final ArrayDeque pool = new ArrayDeque();
    public static final Object poolLock = new Object();
    public final MediaCodec codec;
    public final ConditionVariable condition;
    public EnqueueHandler handler;
    /**
     * Holds a RuntimeException stored for the caller; getAndSet(null) in maybeThrowException makes
     * each stored error surface exactly once.
     */
    public final AtomicReference pendingError;
    public boolean started;
    public final HandlerThread thread;

    public AsyncBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        ConditionVariable condition = new ConditionVariable();

        this.codec = codec;
        this.thread = thread;
        this.condition = condition;
        this.pendingError = new AtomicReference();
    }

    /**
     * Reuses a pooled item when one is available, so steady queueing allocates nothing. The
     * removal happens under the pool lock.
     */
    public static PendingBuffer obtainItem() {
        ArrayDeque deque = pool;
        synchronized(deque) {
            return !pool.isEmpty() ? (PendingBuffer)pool.removeFirst() : new PendingBuffer();
        }
    }

    public static void recycleItem(PendingBuffer item) {
        ArrayDeque deque = pool;
        synchronized(deque) {
            pool.add(item);
        }
    }

    @Override
    public final void setParameters(Bundle params) {
        this.maybeThrowException();
        EnqueueHandler handler = this.handler;
        String device = Constants.DEVICE;
        handler.obtainMessage(4, params).sendToTarget();
    }

    @Override
    public final void maybeThrowException() {
        RuntimeException error = (RuntimeException)this.pendingError.getAndSet((Object)null);
        if(error != null) {
            throw error;
        }
    }

    @Override
    public final void queueSecureInputBuffer(int index, SampleCryptoData info, long presentationTimeUs, int flags) {
        this.maybeThrowException();
        PendingBuffer buffer = obtainItem();

        // Offset is forced to 0 for secure buffers; only queueInputBuffer passes a caller offset
        // through.
        buffer.index = index;
        buffer.offset = 0;
        buffer.presentationTimeUs = presentationTimeUs;
        buffer.flags = flags;
        Object rawInfo = buffer.cryptoInfo;
        MediaCodec.CryptoInfo cryptoInfo = (MediaCodec.CryptoInfo)rawInfo;
        cryptoInfo.numSubSamples = info.numSubSamples;

        // Reuses the pooled CryptoInfo arrays when they are large enough and copies into them,
        // otherwise allocates an exact copy. For example, a source of length 3 and a target of
        // length 5 fill the first 3 entries and leave the old tail in place; numSubSamples says
        // how many entries count. A null source leaves the previous array as it was.
        Object source = info.numBytesOfClearData;
        Object target = cryptoInfo.numBytesOfClearData;
        if (source != null) {
            if(target != null && ((int[])target).length >= ((int[])source).length) {
                System.arraycopy(source, 0, target, 0, ((int[])source).length);
            } else {
                target = Arrays.copyOf((int[])source, ((int[])source).length);
            }
        }

        cryptoInfo.numBytesOfClearData = (int[])target;
        source = info.numBytesOfEncryptedData;
        target = cryptoInfo.numBytesOfEncryptedData;
        if (source != null) {
            if(target != null && ((int[])target).length >= ((int[])source).length) {
                System.arraycopy(source, 0, target, 0, ((int[])source).length);
            } else {
                target = Arrays.copyOf((int[])source, ((int[])source).length);
            }
        }

        cryptoInfo.numBytesOfEncryptedData = (int[])target;
        source = info.key;
        target = cryptoInfo.key;
        if (source != null) {
            if(target != null && ((byte[])target).length >= ((byte[])source).length) {
                System.arraycopy(source, 0, target, 0, ((byte[])source).length);
            } else {
                target = Arrays.copyOf((byte[])source, ((byte[])source).length);
            }
        }

        target = (byte[])target;
        // Acts as a null check: it throws if the source key was null and the pooled item had no
        // key from an earlier use.
        target.getClass();
        cryptoInfo.key = (byte[])target;
        source = info.iv;
        target = cryptoInfo.iv;
        if (source != null) {
            if(target != null && ((byte[])target).length >= ((byte[])source).length) {
                System.arraycopy(source, 0, target, 0, ((byte[])source).length);
            } else {
                target = Arrays.copyOf((byte[])source, ((byte[])source).length);
            }
        }

        target = (byte[])target;
        target.getClass();
        cryptoInfo.iv = (byte[])target;
        cryptoInfo.mode = info.mode;
        // Encryption patterns can only be set on API 24 and later, because CryptoInfo.setPattern
        // does not exist below that level.
        if (Build.VERSION.SDK_INT >= 24) {
            MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(info.blocksToEncrypt, info.blocksToSkip);
            cryptoInfo.setPattern(pattern);
        }

        EnqueueHandler handler = this.handler;
        String device = Constants.DEVICE;
        handler.obtainMessage(2, buffer).sendToTarget();
    }

    @Override
    public final void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags) {
        this.maybeThrowException();
        PendingBuffer buffer = obtainItem();
        buffer.index = index;
        buffer.offset = offset;
        buffer.presentationTimeUs = presentationTimeUs;
        buffer.flags = flags;
        EnqueueHandler handler = this.handler;
        String device = Constants.DEVICE;
        handler.obtainMessage(1, buffer).sendToTarget();
    }

    @Override
    public final void flush() {
        // Does nothing before start, when there is no handler or thread to drain.
        if (started) {
            try {
                EnqueueHandler handler = this.handler;
                handler.getClass();
                // Discards every message that was posted but not yet handled, so stale buffers are
                // not submitted after the flush.
                handler.removeCallbacksAndMessages(null);
                ConditionVariable condition = this.condition;
                synchronized(condition) {
                    // The condition is closed before message 3 is posted, so block cannot return
                    // because of an earlier opening and waits for the next one.
                    condition.isOpen = false;
                }

                handler = this.handler;
                handler.getClass();
                handler.obtainMessage(3).sendToTarget();
                this.condition.block();
            } catch(InterruptedException e) {
                // Restores the interrupt flag that block cleared, so callers further up can still
                // see the interruption.
                Thread current = Thread.currentThread();
                current.interrupt();
                throw new IllegalStateException((Throwable)e);
            }
        }
    }

    @Override
    public final void shutdown() {
        if (started) {
            // Flushing first leaves the thread idle before its looper is told to quit.
            this.flush();
            this.thread.quit();
        }
        started = false;
    }

    @Override
    public final void start() {
        if (!started) {
            // The thread has to be started before getLooper, which has no looper to return until
            // the thread is running.
            this.thread.start();
            HandlerThread thread = this.thread;
            this.handler = new EnqueueHandler(this, thread.getLooper());
            this.started = true;
        }
    }
}

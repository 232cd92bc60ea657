package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the media3 enqueuer's handler: on its thread it queues buffers (1 plain, 2 secure),
 * opens the flush condition (3) and sets codec parameters (4). A failure is kept for the enqueuer to
 * rethrow.
 */
public final class EnqueueHandler extends Handler {
    public final AsyncBufferEnqueuer enqueuer;

    public EnqueueHandler(AsyncBufferEnqueuer enqueuer, Looper looper) {
        super(looper);
        this.enqueuer = enqueuer;
    }

    @Override
    public void handleMessage(Message msg) {
        PendingBuffer buffer = null;
        try {
            switch (msg.what) {
                case 1:
                    buffer = (PendingBuffer) msg.obj;
                    enqueuer.codec.queueInputBuffer(buffer.index, buffer.offset, buffer.size, buffer.presentationTimeUs, buffer.flags);
                    break;
                case 2:
                    buffer = (PendingBuffer) msg.obj;
                    synchronized (AsyncBufferEnqueuer.poolLock) {
                        enqueuer.codec.queueSecureInputBuffer(buffer.index, buffer.offset, buffer.cryptoInfo, buffer.presentationTimeUs, buffer.flags);
                    }
                    break;
                case 3:
                    enqueuer.condition.open();
                    break;
                case 4:
                    enqueuer.codec.setParameters((Bundle) msg.obj);
                    break;
                default:
                    enqueuer.pendingError.compareAndSet(null, new IllegalStateException(String.valueOf(msg.what)));
                    break;
            }
        } catch (RuntimeException e) {
            enqueuer.pendingError.compareAndSet(null, e);
        }
        if (buffer != null) {
            AsyncBufferEnqueuer.recycleItem(buffer);
        }
    }
}

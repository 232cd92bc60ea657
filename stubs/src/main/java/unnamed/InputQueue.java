package unnamed;

import android.os.Bundle;

/** Stand-in for the media3 MediaCodec buffer enqueuer: queues input buffers to a codec. */
public interface InputQueue {
    void start();

    void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, SampleCryptoData info, long presentationTimeUs, int flags);

    void setParameters(Bundle params);

    void flush();

    void shutdown();

    void maybeThrowException();
}

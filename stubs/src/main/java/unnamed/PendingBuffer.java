package unnamed;

import android.media.MediaCodec;

/** Stand-in for the media3 enqueuer message: one input buffer waiting to be queued to the codec. */
public final class PendingBuffer {
    public int index;
    public int offset;
    public int size;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}

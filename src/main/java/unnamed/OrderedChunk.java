/*
 * Orders input buffers with end-of-stream buffers last, and the rest by timestamp and then by
 * sequence number.
 */
package unnamed;

public final class OrderedChunk extends InputBuffer implements Comparable {
    public long sequence;

    @Override
    public final int compareTo(Object object) {
        OrderedChunk chunk2 = (OrderedChunk) object;
        if (isEndOfStream() != chunk2.isEndOfStream()) {
            boolean s = isEndOfStream();
            if (!s) {
                return -1;
            }
            return 1;
        } else {
            // Only the sign of each difference matters; for example, timestamps 100 against 200
            // give -1.
            long chunkIndex = (timeUs - chunk2.timeUs);
            if (chunkIndex == 0) {
                long seqDiff = (sequence - chunk2.sequence);
                if (seqDiff == 0) {
                    return 0;
                }
                if (seqDiff > 0) {
                    return 1;
                }
            } else if (chunkIndex > 0 ) {
                return 1;
            }
        }
        return -1;
    }
}

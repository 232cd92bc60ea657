package unnamed;

/**
 * Replacement for Okio's SegmentPool: keeps up to 64 KiB of unused segments for reuse.
 */
public final class SegmentCache {
    private static final int MAX_SEGMENTS = 8;
    private static BufferSegment free;
    private static int count;

    private SegmentCache() {
    }

    public static synchronized BufferSegment take() {
        BufferSegment segment = free;
        if (segment == null) {
            return new BufferSegment();
        }
        free = segment.next;
        segment.next = null;
        count--;
        segment.pos = 0;
        segment.limit = 0;
        return segment;
    }

    /** Keeps an owned, unshared segment for later; others are left to the garbage collector. */
    public static synchronized void recycle(BufferSegment segment) {
        if (segment.shared || !segment.owner || count >= MAX_SEGMENTS) {
            return;
        }
        segment.prev = null;
        segment.next = free;
        free = segment;
        count++;
    }
}

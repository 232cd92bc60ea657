package unnamed;

/**
 * Stand-in for the media3 DefaultLoadControl: how much media to buffer (minimum and maximum, before
 * starting and after a stall, in ms) and the byte target. The values are kept for whoever reads
 * them.
 */
public final class BufferConfig {
    public final DefaultAllocator allocator;
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final int targetBufferBytes;

    public BufferConfig(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
                        int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
                        int targetBufferBytes) {
        checkAtLeast(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        checkAtLeast(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.targetBufferBytes = targetBufferBytes;
    }

    /** Fails with IllegalArgumentException when value is below min. */
    public static void checkAtLeast(int value, int min, String valueName, String minName) {
        if (value < min) {
            throw new IllegalArgumentException(valueName + " cannot be less than " + minName);
        }
    }
}

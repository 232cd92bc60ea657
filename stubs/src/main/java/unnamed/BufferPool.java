package unnamed;

import java.util.ArrayDeque;

/** Stand-in for the media3 SimpleDecoder's pool: the output buffers free for reuse. */
public final class BufferPool {
    public final ArrayDeque freeBuffers = new ArrayDeque();
}

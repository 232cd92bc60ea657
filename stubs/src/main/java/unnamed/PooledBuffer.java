package unnamed;

/** Stand-in for the media3 pooled decoder buffer: something that is cleared before it is reused. */
public interface PooledBuffer {
    void clear();
}

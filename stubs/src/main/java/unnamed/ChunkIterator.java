package unnamed;

/** Stand-in for the media3 MediaChunkIterator handed to a track selection update. */
public interface ChunkIterator {
}

/*
 * Consumer contract for a parsed header, rendered chunks with their metadata, and flush requests.
 */
package unnamed;

public interface ChunkSink {
    void flush();

    void writeHeader(int i, ByteReader byteReader) throws ParserException;

    void writeChunk(Renderer renderer, Chunk chunk, Metadata metadata);
}

/*
 * Interface with two callbacks, one taking a reader and one taking a renderer, a chunk and
 * metadata.
 */
package unnamed;

public interface PlayerListener {
   void onSourceChanged(ByteReader reader);

   void onRender(Renderer renderer, Chunk chunk, Metadata metadata);
}

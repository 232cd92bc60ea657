/*
 * Holds per-stream state: the owner, the renderer used as a clock, and its own 64-byte BitReader.
 * It also keeps started, paused and ended flags, which all begin false.
 */
package unnamed;

public final class StreamState {
   public final StreamOwner owner;
   public final Renderer clock;
   public final BitReader bits;
   public boolean started;
   public boolean paused;
   public boolean ended;

   public StreamState(StreamOwner owner, Renderer clock) {
      this.owner = owner;
      this.clock = clock;
      this.bits = new BitReader(new byte[64], 64);
   }
}

/*
 * Runs audio through the processors in a ChannelGroup that report themselves active, keeping their
 * order, with each stage's output buffer feeding the next stage. reset rebuilds the active list
 * and the output slots after flushing every processor, so it must run before input is queued.
 * queueInput keeps sweeping the stages until one full pass moves no bytes. End of stream enters at
 * stage 0 and passes down one stage at a time, each stage handing it on once it has ended and its
 * output is drained.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AudioProcessorChain {
   /**
    * The active processors in group order; outputs[i] holds the latest output buffer of
    * active.get(i).
    */
   public final ArrayList active;
   public final ChannelGroup processors;
   public ByteBuffer[] outputs;
   public boolean ended;

   public AudioProcessorChain(ChannelGroup processors) {
      this.processors = processors;
      this.active = new ArrayList();
      this.outputs = new ByteBuffer[0];
      EmptyBuffers unset = EmptyBuffers.UNSET;
      this.ended = false;
   }

   public final void reset() {
      this.active.clear();
      this.ended = false;

      // Every processor is flushed, active or not, before the active set is rebuilt.
      for(int i = 0; i < this.processors.size; ++i) {
         AudioProcessor audioProcessor = (AudioProcessor)this.processors.get(i);
         audioProcessor.flush();
         if (audioProcessor.isActive()) {
            this.active.add(audioProcessor);
         }
      }

      this.outputs = new ByteBuffer[this.active.size()];

      for(int i = 0; i <= this.getLastOutputIndex(); ++i) {
         this.outputs[i] = ((AudioProcessor)this.active.get(i)).getOutput();
      }
   }

   public final int getLastOutputIndex() {
      return this.outputs.length - 1;
   }

   public final boolean isEnded() {
      // Requires at least one active processor, since it indexes the last stage. The chain counts
      // as ended only when input ended, the last stage ended and that stage's output is fully
      // read.
      return this.ended && ((AudioProcessor)this.active.get(this.getLastOutputIndex())).isEnded() && !this.outputs[this.getLastOutputIndex()].hasRemaining();
   }

   public final boolean hasActiveProcessors() {
      return !this.active.isEmpty();
   }

   /**
    * Marks the input as ended and passes end of stream to the first stage; queueInput hands it on.
    */
   public final void queueEndOfStream() {
      // The ended flag makes sure stage 0 receives end of stream only once.
      if (this.hasActiveProcessors() && !this.ended) {
         this.ended = true;
         ((AudioProcessor)this.active.get(0)).queueEndOfStream();
      }
   }

   public final void queueInput(ByteBuffer input) {
      boolean processed = true;

      while(processed) {
         processed = false;

         for(int i = 0; i <= this.getLastOutputIndex(); ++i) {
            // A stage is driven only after its previous output has been fully consumed, by the
            // next stage or, for the last stage, by the caller.
            if (!this.outputs[i].hasRemaining()) {
               AudioProcessor audioProcessor = (AudioProcessor)this.active.get(i);
               if (audioProcessor.isEnded()) {
                  // An ended stage passes end of stream to the next stage only once its own output
                  // is drained, so no queued bytes are cut off.
                  if (!this.outputs[i].hasRemaining() && i < this.getLastOutputIndex()) {
                     ((AudioProcessor)this.active.get(i + 1)).queueEndOfStream();
                  }
               } else {
                  ByteBuffer source;
                  if (i > 0) {
                     source = this.outputs[i - 1];
                  } else if (input.hasRemaining()) {
                     source = input;
                  } else {
                     // Stage 0 still gets called with an empty buffer once the input runs dry,
                     // which lets it produce pending output.
                     source = AudioProcessor.EMPTY_BUFFER;
                  }

                  long before = source.remaining();
                  audioProcessor.queueInput(source);
                  this.outputs[i] = audioProcessor.getOutput();
                  boolean progressed;
                  // Progress means the stage either consumed bytes or produced output. A pass in
                  // which every stage took 0 bytes and produced none ends the loop.
                  if (!(before - (long)source.remaining() > 0L) && !this.outputs[i].hasRemaining()) {
                     progressed = false;
                  } else {
                     progressed = true;
                  }

                  processed |= progressed;
               }
            }
         }
      }
   }

   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof AudioProcessorChain)) {
         return false;
      }
      ChannelGroup otherGroup = ((AudioProcessorChain) obj).processors;
      if (this.processors.size != otherGroup.size) {
         return false;
      }
      for (int i = 0; i < this.processors.size; ++i) {
         // Processors are compared by identity and position, not with equals.
         if (this.processors.get(i) != otherGroup.get(i)) {
            return false;
         }
      }
      return true;
   }

   public final int hashCode() {
      int result = this.processors.hashCode();
      return result;
   }
}

/*
 * Holds one chapter entry tagged CHAP: its id, start and end frame numbers, start and end offsets,
 * and nested frames. Equality is by value, and hashCode covers every field except the nested
 * frames.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterFrame extends Frame {
   public final String chapterId;
   public final int endFrame;
   public final long endOffset;
   public final int startFrame;
   public final long startOffset;
   public final Frame[] subFrames;

   public ChapterFrame(String chapterId, int startFrame, int endFrame, long startOffset, long endOffset, Frame[] subFrames) {
      super("CHAP");
      this.chapterId = chapterId;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
      this.subFrames = subFrames;
   }

   @Override
   public final boolean equals(Object other) {
      // Numbers are compared before the id and the nested frames. Arrays.equals compares the
      // nested frames element by element, so two distinct arrays with equal contents still match.
      if (this != other) {
         if (other != null) {
            Class otherClass = other.getClass();
            // An exact class match is required rather than instanceof.
            if (ChapterFrame.class == otherClass) {
               ChapterFrame frame = (ChapterFrame)other;
               if (this.startFrame != frame.startFrame) {
                  return false;
               } else if (this.endFrame != frame.endFrame) {
                  return false;
               } else if (this.startOffset != frame.startOffset) {
                  return false;
               } else if (this.endOffset != frame.endOffset) {
                  return false;
               } else {
                  return this.chapterId.equals(frame.chapterId) && Arrays.equals(this.subFrames, frame.subFrames);
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The casts keep only the low 32 bits of each offset, so offsets 5 and 4294967301 hash
      // alike. Leaving out subFrames stays consistent with equals, since equal frames agree on
      // every hashed field.
      int result = ((((527 + this.startFrame) * 31 + this.endFrame) * 31 + (int)this.startOffset) * 31
            + (int)this.endOffset) * 31;
      return this.chapterId.hashCode() + result;
   }
}

/*
 * Iterates a sequence generated from a seed and a step function. The seed callback yields the
 * first element, each later element is the step applied to the previous one, and a null result
 * ends the sequence. Each element is computed once, on the first hasNext or next call after the
 * previous element was consumed.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class LazyIterator implements Iterator {
   public int state;
   public Object next;
   public final SeededSequence source;

   public LazyIterator(final SeededSequence toDeriveFrom) {
      this.state = -2;
      this.source = toDeriveFrom;
   }

   // -2: not started, -1: value consumed, 0: exhausted, 1: value ready
   public final void advance() {
      // The first advance calls the seed. Later advances step from the last value, which must be
      // non-null because state 0 stops further advancing.
      this.next = this.state == -2 ? ((Callback)this.source.seed).call() : ((StepFunction)this.source.step).apply2(Objects.requireNonNull(this.next));
      this.state = this.next == null ? 0 : 1;
   }

   @Override
   public boolean hasNext() {
      // Only states -2 and -1 compute a value, so repeated hasNext calls while state is 1 do not
      // skip elements.
      if (this.state < 0) {
         this.advance();
      }

      return this.state == 1;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public Object next() {
      if (this.state < 0) {
         this.advance();
      }

      if (this.state == 0) {
         throw new NoSuchElementException();
      } else {
         Object value = this.next;
         Objects.requireNonNull(value);
         // Marks the value as consumed so the following call computes the next element.
         this.state = -1;
         return value;
      }
   }
}

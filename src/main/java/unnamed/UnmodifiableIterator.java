/*
 * Base iterator whose remove always throws UnsupportedOperationException; subclasses provide
 * hasNext and next.
 */
package unnamed;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}

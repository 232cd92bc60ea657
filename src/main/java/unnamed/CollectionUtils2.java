/*
 * Copies every element of an Iterable into a destination collection, with one addAll call when the
 * source is itself a Collection and one add per element otherwise.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionUtils2 extends BaseUtils {
    public static void addAllTo(Iterable iterable, AbstractCollection destination) {
        if (iterable instanceof Collection) {
            destination.addAll((Collection)iterable);
        } else {
            Iterator iterator = iterable.iterator();
            while(true) {
                if (!iterator.hasNext()) {
                    break;
                }

                Object next = iterator.next();
                destination.add(next);
            }
        }
    }
}

package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Replacement for the Kotlin standard library's kotlin.collections.AbstractCollection: a read-only
 * collection whose toString lists the elements, showing itself as "(this Collection)" through
 * ActionDispatcher case 0.
 */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
    @Override
    public String toString() {
        ActionDispatcher shown = new ActionDispatcher(this, (byte) 0);
        StringBuilder builder = new StringBuilder("[");
        Iterator<E> it = iterator();
        while (it.hasNext()) {
            builder.append(shown.apply2(it.next()));
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.append(']').toString();
    }
}

/*
 * Combines a list of Predicate objects into one that holds only when every one of them does, with
 * list-based equality and a "Predicates.and(...)" string form.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {

    public final List predicates;

    public AndPredicate(List components) {
        this.predicates = components;
    }

    /**
     * Tests the components in list order and stops at the first false, so later predicates are not
     * called; an empty list yields true.
     */
    @Override
    public boolean apply(Object o) {
        int i = 0;
        while (true) {

            int size = predicates.size();
            boolean flag = i < size;
            if (!flag) {
                break;
            }

            Predicate predicate = (Predicate) predicates.get(i);
            Object input = o;

            boolean applied = predicate.apply(input);
            if (!applied) {
                return false;
            }

            i = i + 1;
        }

        return true;
    }

    /**
     * Equal only to another AndPredicate whose list equals this one, so both order and duplicates
     * matter.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            AndPredicate andPredicate = (AndPredicate) obj;

            Object other = andPredicate.predicates;
            boolean result = predicates.equals(other);

            return result;
        }

        return false;
    }

    /**
     * Adds a fixed offset to the list's hash, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return predicates.hashCode() + 306654252;
    }

    /**
     * Writes each element with String.valueOf, separated by commas without spaces, e.g.
     * "Predicates.and(a,b)"; an empty list gives "Predicates.and()".
     */
    @Override
    public String toString() {
        String prefix = "Predicates.and(";
        StringBuilder builder = new StringBuilder(prefix);

        Iterator iterator = predicates.iterator();
        boolean isFirst = true;

        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }

            Object next = iterator.next();
            // isFirst ^ true is the same as !isFirst, so a comma goes before every element except
            // the first.
            boolean isValid = isFirst ^ true;

            if (isValid) {
                builder.append(',');
            }

            String append1 = String.valueOf(next);
            builder.append(append1);
            isFirst = false;
        }

        builder.append(')');

        String result = builder.toString();
        return result;
    }
}

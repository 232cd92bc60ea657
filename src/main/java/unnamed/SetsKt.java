/*
 * Builds insertion-ordered sets: plus copies a set and appends elements, and setOf returns an
 * empty, single-element or LinkedHashSet result depending on the argument count.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetsKt extends ActivityThemeHelper {
   public static LinkedHashSet plus(Set set, Iterable elements) {
      Number count;
      if (elements instanceof Collection) {
         count = ((Collection)elements).size();
      } else {
         count = null;
      }

      int capacity;
      // A collection sizes the table exactly, so a set of 3 plus 5 elements gives 8. Any other
      // iterable gets a guess of twice the set size, which is 6 for a set of 3.
      if (count != null) {
         int added = count.intValue();
         capacity = set.size() + added;
      } else {
         capacity = set.size() << 1;
      }

      LinkedHashSet result = new LinkedHashSet(MapHelpers.mapCapacity(capacity));
      result.addAll(set);
      CollectionUtils2.addAllTo(elements, result);
      return result;
   }

   public static Set setOf(Object... elements) {
      int length = elements.length;
      if (length != 0) {
         int index = 0;
         // With two or more arguments, duplicates collapse and each value keeps its first
         // position.
         if (length != 1) {
            LinkedHashSet result = new LinkedHashSet(MapHelpers.mapCapacity(elements.length));

            for (int count = elements.length; index < count; index++) {
               result.add(elements[index]);
            }

            return result;
         }
         return ActivityThemeHelper.setOfOne(elements[0]);
      }
      return EmptySet.EMPTY;
   }
}

/*
 * Wraps a Java Class as a ClassLike value. Equality and hashing go through
 * ActivityThemeHelper.javaObjectType applied to this reference, not through the jClass field
 * itself. toString gives the class's own text plus a fixed note. When the class loads, a static
 * block pairs each listed function interface with its position in the list and builds a map from
 * those pairs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassReference implements ClassLike {
    public final Class<?> jClass;

    static {
        // Indexes each function interface by its position (its arity); the resulting map is not kept.
        Iterable classes = ArrayHelpers.asIterable(new Class[]{Callback.class, Mapper.class, Combiner.class, DialogHandler.class, Callback4.class, Callback5.class, Callback6.class, Callback7.class, Callback8.class, Callback9.class, Callback10.class, Callback11.class, Callback12.class, Callback13.class, Callback14.class, Callback15.class, Callback16.class, Callback17.class, Callback18.class, Callback19.class, Callback20.class, Callback21.class, Callback22.class});
        int size = CollectionLimitsKt.collectionSizeOrDefault(classes);
        ArrayList arrayList = new ArrayList(size);
        int i = 0;
        for (Object t : classes) {
            int i2 = i + 1;
            // The counter can only be negative after it has wrapped past Integer.MAX_VALUE, and
            // the helper is called then; the throw null after it means the branch cannot go on to
            // add a pair.
            if (i < 0) {
                ArrayHelpers.throwIndexOverflow();
                throw null;
            }
            Class cls = (Class) t;
            Integer valueOf = Integer.valueOf(i);
            arrayList.add(new Pair2(cls, valueOf));
            i = i2;
        }
        int size2 = arrayList.size();
        // The map shape depends on the pair count: none builds nothing, one uses
        // Collections.singletonMap, and more fill a LinkedHashMap in list order. For this list
        // that gives Callback→0, Mapper→1, Combiner→2 and so on.
        if (size2 != 0) {
            if (size2 != 1) {
                Map map = new LinkedHashMap(MapHelpers.mapCapacity(arrayList.size()));
                int count = arrayList.size();
                for (int index = 0; index < count; index++) {
                    Pair2 pair = (Pair2) arrayList.get(index);
                    map.put(pair.first, pair.second);
                }
            } else {
                Pair2 pair2 = (Pair2) arrayList.get(0);
                Collections.singletonMap(pair2.first, pair2.second);
            }
        }
    }

    public ClassReference(Class<?> cls) {
        this.jClass = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        // Both sides go through javaObjectType, and hashCode hashes that same value, so equal
        // references always give equal hash codes.
        return (obj instanceof ClassReference) && ActivityThemeHelper.javaObjectType(this).equals(ActivityThemeHelper.javaObjectType((ClassReference) obj));
    }

    @Override
    public final int hashCode() {
        return ActivityThemeHelper.javaObjectType(this).hashCode();
    }

    @Override
    public final String toString() {
        // For example, a reference to String.class prints "class java.lang.String (Kotlin
        // reflection is not available)".
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}

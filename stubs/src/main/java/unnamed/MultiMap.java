package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for Guava's AbstractMapBasedMultimap (as an ArrayListMultimap): each key maps to a
 * list of values; totalSize counts all values. values() is a view over every value.
 */
public final class MultiMap implements Serializable {
    private final Map map = new LinkedHashMap();
    public transient int totalSize;

    public boolean put(Object key, Object value) {
        Collection collection = (Collection) map.get(key);
        if (collection == null) {
            collection = new ArrayList();
            map.put(key, collection);
        }
        collection.add(value);
        totalSize++;
        return true;
    }

    /** Each key with its values (a live map; its collections are never empty). */
    public Map asMap() {
        return map;
    }

    public void clearAll() {
        for (Object collection : map.values()) {
            ((Collection) collection).clear();
        }
        map.clear();
        totalSize = 0;
    }

    public Collection values() {
        return new CollectionView(this, (byte) 0);
    }
}

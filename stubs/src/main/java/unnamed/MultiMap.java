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
}

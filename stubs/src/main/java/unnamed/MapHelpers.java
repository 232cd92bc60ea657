package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Replacement for the Kotlin standard library's MapsKt: mapOf(pairs), getValue (a missing key
 * fails) and mapCapacity, handing on to java.util.LinkedHashMap.
 */
public final class MapHelpers {
    private MapHelpers() {
    }

    /** The HashMap capacity that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /** A map of the pairs in order; a later pair with the same key wins. */
    public static Map mapOf(Pair2... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        for (Pair2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** The value for key; a key that is not in the map fails with NoSuchElementException. */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    public static Object getOrFail(Map map, Object key) {
        return getValue(map, key);
    }

    public static Object lookup(Map map, Object key) {
        return getValue(map, key);
    }
}

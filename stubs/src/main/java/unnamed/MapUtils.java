package unnamed;

/**
 * Replacement for the Kotlin standard library's MapsKt.mapCapacity (see {@link MapHelpers}).
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static int capacityFor(int expectedSize) {
        return MapHelpers.mapCapacity(expectedSize);
    }
}

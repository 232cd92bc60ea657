package unnamed;

/**
 * Replacement for the Kotlin standard library's MapsKt.mapCapacity (see {@link MapHelpers}).
 */
public final class MapSizing {
    private MapSizing() {
    }

    public static int mapCapacity(int expectedSize) {
        return MapHelpers.mapCapacity(expectedSize);
    }
}

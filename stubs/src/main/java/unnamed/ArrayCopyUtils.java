package unnamed;

/**
 * Replacement for Kotlin's ArraysKt.copyInto: copies source[startIndex, endIndex) to destination
 * at destinationOffset.
 */
public final class ArrayCopyUtils {
    private ArrayCopyUtils() {
    }

    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }
}

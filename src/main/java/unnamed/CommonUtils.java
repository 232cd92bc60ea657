package unnamed;

/** Small text helpers of the STB guide. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}

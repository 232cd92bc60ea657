package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Reader;

/**
 * Replacement for the Kotlin standard library's Intrinsics (areEqual, lateinit failure) and
 * io helpers (readText, writeText), handing on to {@link AppUtils}.
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return AppUtils.equalsNullSafe(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        AppUtils.throwUninitialized(propertyName);
    }

    public static String readText(Reader reader) throws IOException {
        return AppUtils.readText(reader);
    }

    public static void writeText(File file, String text) throws IOException {
        AppUtils.writeText(file, text);
    }
}

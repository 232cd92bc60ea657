package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Unit under another minified name: the
 * single "no value" result that functions return.
 */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

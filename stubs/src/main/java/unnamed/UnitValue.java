package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Unit under another minified name: the
 * single "no value" result that functions return.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

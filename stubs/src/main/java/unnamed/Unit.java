package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Unit: the single "no value" result that
 * functions return. The minified code also names it UnitValue and UnitResult; the one instance is
 * of all three types, so a cast to any of them succeeds.
 */
public final class Unit implements UnitValue, UnitResult {
    public static final Unit INSTANCE = new Unit();
    /** The same instance, as some callers read it. */
    public static final Unit value = INSTANCE;

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

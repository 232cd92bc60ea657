package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Unit: the single "no value" result that
 * functions return.
 */
public final class Unit {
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

package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.Unit under another minified name: INSTANCE
 * is the one {@link Unit} value.
 */
public interface UnitValue {
    Unit INSTANCE = Unit.INSTANCE;
}

package unnamed;

/**
 * Replacement for a bundled library's value object (origin unclear in the minified code) that
 * Holder2 holds; the code reads nothing from it.
 */
public final class Value {
}

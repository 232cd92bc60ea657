package unnamed;

/**
 * Replacement for a bundled library's default implementation object (origin unclear in the
 * minified code): the shared instance Defaults.DEFAULT, which carries no state.
 */
public final class DefaultImpl {
}

package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function14: a function of 14
 * arguments (named in ClassReference's arity table).
 */
public interface Callback14 {
}

package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function22: a function of 22
 * arguments (named in ClassReference's arity table).
 */
public interface Callback22 {
}

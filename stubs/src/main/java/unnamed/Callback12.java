package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function12: a function of 12
 * arguments (named in ClassReference's arity table).
 */
public interface Callback12 {
}

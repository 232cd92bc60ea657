package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function17: a function of 17
 * arguments (named in ClassReference's arity table).
 */
public interface Callback17 {
}

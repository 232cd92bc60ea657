package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function18: a function of 18
 * arguments (named in ClassReference's arity table).
 */
public interface Callback18 {
}

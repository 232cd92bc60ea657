package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function10: a function of 10
 * arguments (named in ClassReference's arity table).
 */
public interface Callback10 {
}

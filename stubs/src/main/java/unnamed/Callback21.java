package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function21: a function of 21
 * arguments (named in ClassReference's arity table).
 */
public interface Callback21 {
}

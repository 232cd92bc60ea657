package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function13: a function of 13
 * arguments (named in ClassReference's arity table).
 */
public interface Callback13 {
}

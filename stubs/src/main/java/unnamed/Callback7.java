package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function7: a function of 7
 * arguments (named in ClassReference's arity table).
 */
public interface Callback7 {
}

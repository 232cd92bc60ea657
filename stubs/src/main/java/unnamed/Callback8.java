package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function8: a function of 8
 * arguments (named in ClassReference's arity table).
 */
public interface Callback8 {
}

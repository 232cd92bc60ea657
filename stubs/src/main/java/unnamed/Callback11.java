package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function11: a function of 11
 * arguments (named in ClassReference's arity table).
 */
public interface Callback11 {
}

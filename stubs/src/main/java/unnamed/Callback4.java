package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function4: a function of 4
 * arguments (named in ClassReference's arity table).
 */
public interface Callback4 {
}

package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function20: a function of 20
 * arguments (named in ClassReference's arity table).
 */
public interface Callback20 {
}

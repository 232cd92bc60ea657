package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function16: a function of 16
 * arguments (named in ClassReference's arity table).
 */
public interface Callback16 {
}
